/*
 * Binds the approve dialog layout: the title is exposed for the dialog to fill, and the cancel and
 * approve buttons get click wrappers that forward to the ApproveDialog stored through
 * setHandleclick. The constructor maps four view slots, creates both wrappers and calls
 * invalidateAll, whose 0x2 flag makes the first executeBindings pass attach them. Setting the
 * handler later only sets 0x1, since each tap reads mHandleclick at that moment and picks its
 * action by the wrapper's source id.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;
import galravia.android.com.galravia.generated.callback.OnClickListener;
import galravia.android.com.galravia.view.ApproveDialog;

/**
 * Acting as OnClickListener.Listener lets both wrappers report to _internalCallbackOnClick with
 * their own id.
 */
public class DialogApproveBindingImpl extends DialogApproveBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title has an id; the cancel (slot 1) and approve (slot 2) buttons are found by
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView1 is the cancel button (slot 1) and mboundView2 the approve button (slot 2); they
     * are kept here because the base class exposes only the title.
     */
    @NonNull
    private final Button mboundView1;
    @NonNull
    private final Button mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public DialogApproveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, cancel 1, approve 2, title 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogApproveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            );
        // The tags on the root and on both buttons are cleared once mapBindings has used them to
        // find the views.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        // Links this binding to the root view so it can be found from there.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Id 1 must stay with the cancel button and id 2 with approve, matching the cases in
        // _internalCallbackOnClick.
        mCallback2 = new OnClickListener(this, 2);
        // The callbacks must exist before this call, because the first bind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value so that only the listener flag is pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only handleclick is accepted; any other id returns false and changes nothing.
        if (BR.handleclick == variableId) {
            setHandleclick((ApproveDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandleclick(@Nullable ApproveDialog Handleclick) {
        this.mHandleclick = Handleclick;
        synchronized(this) {
            // The callbacks read mHandleclick at tap time, so no listener needs re-attaching.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable handleclick property, then schedules a pass.
        notifyPropertyChanged(BR.handleclick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a field change never causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock, so a handler set during the pass leaves its flag for
            // the next pass. Example: the first pass sees 0x2 and attaches both listeners; a later
            // setHandleclick gives 0x1, and 0x1 & 0x2 is 0, so nothing is attached again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation (0x2).
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Case 1 is the cancel button and case 2 the approve button; any other source id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handleclick
                ApproveDialog handleclick = mHandleclick;
                // handleclick != null
                boolean handleclickJavaLangObjectNull = false;

                // A tap before a handler is set is ignored.
                handleclickJavaLangObjectNull = (handleclick) != (null);
                if (handleclickJavaLangObjectNull) {

                    // Calls through the local copy, so a handler cleared after the check cannot be
                    // reached here.
                    handleclick.handleCancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handleclick
                ApproveDialog handleclick = mHandleclick;
                // handleclick != null
                boolean handleclickJavaLangObjectNull = false;

                handleclickJavaLangObjectNull = (handleclick) != (null);
                if (handleclickJavaLangObjectNull) {

                    // Approve uses the same single read and null guard as cancel.
                    handleclick.handleApprove();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handleclick
        flag 1 (0x2L): null
    flag mapping end*/
}
