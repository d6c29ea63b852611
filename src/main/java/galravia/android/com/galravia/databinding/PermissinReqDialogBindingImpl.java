/*
 * Binds a dialog layout with a LinearLayout root and two buttons to one DialogListiner variable,
 * so that clicks on tvAllow call allowPermission and clicks on tvDeny call denyPermission on that
 * listener. setHandleclick and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes those bits under a lock and clears them, and attaches or removes the
 * two click listeners. The two listener wrapper objects are created on first use and kept, and
 * each rebind only swaps in the current DialogListiner.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.BR;

public class PermissinReqDialogBindingImpl extends PermissinReqDialogBinding  {

    /**
     * No included layouts and no views found only by id, so mapBindings locates the three bound
     * views through their tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandleclickDenyPermissionAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandleclickAllowPermissionAndroidViewViewOnClickListener;

    public PermissinReqDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the size of the bindings array: index 0 is the root LinearLayout, and indices 1
        // and 2 are the two buttons passed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PermissinReqDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The lookup tags on these views are cleared once mapBindings has found them.
        this.mboundView0.setTag(null);
        this.tvAllow.setTag(null);
        this.tvDeny.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even if no variable is ever set, so the listeners start out
        // in a known state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 bit, but nothing is lost because
                // executeBindings tests both bits with the 0x3 mask.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the binding unchanged; a value of the
        // wrong type fails the cast with a ClassCastException.
        if (BR.handleclick == variableId) {
            setHandleclick((galravia.android.com.galravia.ui.interfaces.DialogListiner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandleclick(galravia.android.com.galravia.ui.interfaces.DialogListiner Handleclick) {
        this.mHandleclick = Handleclick;
        synchronized(this) {
            // OR keeps any bits already pending, such as the 0x2 bit set by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handleclick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and reset inside one lock, so a setter that runs during this
            // pass marks the next pass instead of having its bit wiped.
            mDirtyFlags = 0;
        }
        galravia.android.com.galravia.ui.interfaces.DialogListiner Handleclick = mHandleclick;
        OnClickListenerImpl HandleclickDenyPermissionListener = null;
        OnClickListenerImpl1 HandleclickAllowPermissionListener = null;
        // 0x3 is 0x1 (handleclick changed) or 0x2 (full invalidate), so either one refreshes both
        // buttons.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null Handleclick both locals stay null, and setOnClickListener(null) removes
            // click handling from the buttons.
            if (Handleclick != null) {
                if (mHandleclickDenyPermissionAndroidViewViewOnClickListener == null) {
                    mHandleclickDenyPermissionAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // Reusing the stored wrapper avoids a new allocation on each rebind; setValue
                // returns the wrapper itself because Handleclick is non-null here.
                HandleclickDenyPermissionListener = mHandleclickDenyPermissionAndroidViewViewOnClickListener.setValue(Handleclick);
                if (mHandleclickAllowPermissionAndroidViewViewOnClickListener == null) {
                    mHandleclickAllowPermissionAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                HandleclickAllowPermissionListener = mHandleclickAllowPermissionAndroidViewViewOnClickListener.setValue(Handleclick);
            }
            if ((dirtyFlags & 0x3L) != 0) {
                this.tvAllow.setOnClickListener(HandleclickAllowPermissionListener);
                this.tvDeny.setOnClickListener(HandleclickDenyPermissionListener);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private galravia.android.com.galravia.ui.interfaces.DialogListiner value;
        public OnClickListenerImpl setValue(galravia.android.com.galravia.ui.interfaces.DialogListiner value) {
            this.value = value;
            // Returning null for a null value lets the result go straight to setOnClickListener
            // and detach the view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls whatever DialogListiner was stored by the most recent setValue.
            this.value.denyPermission(arg0) ;
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private galravia.android.com.galravia.ui.interfaces.DialogListiner value;
        public OnClickListenerImpl1 setValue(galravia.android.com.galravia.ui.interfaces.DialogListiner value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.allowPermission(arg0) ;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handleclick
        flag 1 (0x2L): null
    flag mapping end*/
}
