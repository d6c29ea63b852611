/*
 * Binds the device screen's toolbar views and routes taps on four of them to the
 * DeviceBaseViewModel held in mHandler. The constructor finds the views through mapBindings,
 * creates one OnClickListener per tappable view and calls invalidateAll. The 0x2 flag that
 * invalidateAll sets makes the first executeBindings pass attach those listeners. setHandler only
 * swaps the stored view model and sets 0x1, because each tap reads mHandler afresh in
 * _internalCallbackOnClick and picks its action by the listener's source id. mDirtyFlags is read
 * and written under the instance lock, so a flag set from another thread is either seen by the
 * running pass or leaves a further pass pending.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;
import galravia.android.com.galravia.generated.callback.OnClickListener;
import galravia.android.com.galravia.viewmodel.DeviceBaseViewModel;

/**
 * Implementing OnClickListener.Listener lets all four click wrappers report to one method,
 * _internalCallbackOnClick, with the id each was created with.
 */
public class DeviceAttachToolbarBindingImpl extends DeviceAttachToolbarBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root toolbar. Slots 1 to 4 (back, menu, share and next) carry click
        // bindings and are found by tag; the three views below are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.tv_nav_title, 6);
        sViewsWithIds.put(R.id.iv_next_arrow, 7);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;

    /**
     * Eight slots: the root at 0, the four tagged click views at 1 to 4 and the three id-matched
     * views at 5 to 7.
     */
    public DeviceAttachToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must agree with the slot plan in the static block: 1 back, 2 menu, 7 next
     * arrow, 4 next layout, 0 toolbar, 5 title, 6 nav title, 3 share.
     */
    private DeviceAttachToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[4]
            , (Toolbar) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to find these views; the three views found
        // by id carry no such tag.
        this.ivBackPress.setTag(null);
        this.ivMenu.setTag(null);
        this.layoutNext.setTag(null);
        this.myToolbar.setTag(null);
        this.tvShare.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Ids 1 to 4 are the case labels in _internalCallbackOnClick, and executeBindings gives
        // mCallback3 to tvShare and mCallback4 to layoutNext; changing an id here without changing
        // the switch sends taps to the wrong action.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        // Runs after the callbacks exist, because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value so that only the
                // listener flag 0x2 is pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass clears the flags, and again after any setHandler
            // until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the handler variable is known; any other id leaves the binding unchanged and
        // returns false, so the caller can tell it was not accepted.
        if (BR.handler == variableId) {
            setHandler((DeviceBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable DeviceBaseViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The callbacks read mHandler at tap time, so no listener needs re-attaching.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of the bindable handler property hear of the change before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no field change can trigger a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setHandler arriving during the pass sets its
            // flag again and schedules another pass instead of being lost. Example: after
            // setHandler alone dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so the listeners are left as
            // they are.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation (0x2).
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivBackPress.setOnClickListener(mCallback1);
            this.ivMenu.setOnClickListener(mCallback2);
            this.layoutNext.setOnClickListener(mCallback4);
            this.tvShare.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id given to the wrapper in the constructor: 1 back arrow, 2 menu icon, 3
        // share text, 4 next layout.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                DeviceBaseViewModel handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                // A tap before a handler is set is ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // Calls through the local copy, so a setHandler(null) on another thread after
                    // the check cannot cause a NullPointerException here.
                    handler.switchBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                DeviceBaseViewModel handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // The tapped icon is the popup menu's anchor.
                    handler.openPopupMenu(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                DeviceBaseViewModel handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // Share uses the same single read and null guard as the back arrow.
                    handler.shareDataThroughEmail();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler
                DeviceBaseViewModel handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // The next layout, not the next-arrow icon, carries this listener.
                    handler.switchToNext();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
