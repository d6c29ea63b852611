/*
 * Connects the allow and deny buttons of a confirmation dialog to a ConfirmationDialog handler.
 * The constructor creates two click listeners with source ids 1 and 2, and the first binding pass
 * after invalidateAll attaches them to the buttons. Each click comes back through
 * _internalCallbackOnClick, which reads the current handler and calls handleAllow or cancelDialog.
 * Because the handler is read when the click happens, setHandleclick works whether it is called
 * before or after the listeners are attached, and replacing the handler needs no rebind.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding implements galravia.android.com.galravia.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the message label is found by id (slot 3); the root and both buttons fill slots 0
        // to 2 through their tags.
        sViewsWithIds.put(R.id.tv_message, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public ConfirmDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ConfirmDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAllow.setTag(null);
        this.tvDeny.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 2);
        mCallback15 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 1);
        // Runs after the listeners exist, so the pass it schedules never attaches a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setHandleclick(@Nullable galravia.android.com.galravia.view.ConfirmationDialog Handleclick) {
        this.mHandleclick = Handleclick;
        synchronized(this) {
            // executeBindings acts only on 0x2, so this flag reattaches nothing; clicks simply use
            // the new handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handleclick);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id of the "handleclick" variable
        if (BR.handleclick == variableId) {
            // A variable of a different type throws ClassCastException here; null is accepted and
            // disables both buttons.
            setHandleclick((galravia.android.com.galravia.view.ConfirmationDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners do not depend on the handler, so they are attached only on full
        // invalidation and not when the handler changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvAllow.setOnClickListener(mCallback15);
            this.tvDeny.setOnClickListener(mCallback16);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handleclick
                galravia.android.com.galravia.view.ConfirmationDialog handleclick = mHandleclick;
                // handleclick != null
                boolean handleclickJavaLangObjectNull = false;



                handleclickJavaLangObjectNull = (handleclick) != (null);
                // With no handler set, the allow click is dropped without any effect.
                if (handleclickJavaLangObjectNull) {


                    handleclick.handleAllow();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handleclick
                galravia.android.com.galravia.view.ConfirmationDialog handleclick = mHandleclick;
                // handleclick != null
                boolean handleclickJavaLangObjectNull = false;



                handleclickJavaLangObjectNull = (handleclick) != (null);
                // As with allow, a deny click with no handler set is ignored; otherwise
                // cancelDialog is called.
                if (handleclickJavaLangObjectNull) {


                    handleclick.cancelDialog();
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
