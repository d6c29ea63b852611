/*
 * Binds a save-as dialog so that clicks on tvSave call save and clicks on tvCancel call cancel on
 * the current DialogViewModel. Both buttons share one callback type that carries a source id (1
 * for save, 2 for cancel) back into _internalCallbackOnClick. That method reads mHandleclick at
 * the time of the click. The listeners are therefore attached only once, on the invalidate pass,
 * and changing the view model needs no rebind work.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;

public class SaveasDialogBindingImpl extends SaveasDialogBinding implements galravia.android.com.galravia.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_message, 3);
        // The message text and the name field have no binding expressions, so they are found by id
        // at indices 3 and 4.
        sViewsWithIds.put(R.id.et_config_name, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback19;

    public SaveasDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SaveasDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes etConfigName, tvCancel, tvMessage and tvSave in that order,
        // which maps them to bindings 4, 2, 3 and 1.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 2);
        // Source ids 2 and 1 are the case values that _internalCallbackOnClick switches on to
        // choose cancel or save.
        mCallback19 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings tests, so only this path attaches the
                // click listeners.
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
        // Any other variable id returns false; a value that is not a DialogViewModel fails the
        // cast.
        if (BR.handleclick == variableId) {
            setHandleclick((galravia.android.com.galravia.viewmodel.DialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandleclick(galravia.android.com.galravia.viewmodel.DialogViewModel Handleclick) {
        this.mHandleclick = Handleclick;
        synchronized(this) {
            // Sets bit 0x1, which executeBindings never tests, so a rebind caused only by a new
            // handleclick changes no views.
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
            // The copy and reset happen under one lock so that bits set during this pass carry
            // over to the next one.
            mDirtyFlags = 0;
        }
        // Listener objects are final and created in the constructor, so attaching them on the
        // first pass is enough for the dialog's lifetime.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvCancel.setOnClickListener(mCallback20);
            this.tvSave.setOnClickListener(mCallback19);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // handleclick != null
                boolean handleclickJavaLangObjectNull = false;
                // handleclick
                galravia.android.com.galravia.viewmodel.DialogViewModel handleclick = mHandleclick;



                handleclickJavaLangObjectNull = (handleclick) != (null);
                if (handleclickJavaLangObjectNull) {




                    // A click that arrives while no DialogViewModel is set is ignored rather than
                    // throwing.
                    handleclick.cancel();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handleclick != null
                boolean handleclickJavaLangObjectNull = false;
                // handleclick
                galravia.android.com.galravia.viewmodel.DialogViewModel handleclick = mHandleclick;



                handleclickJavaLangObjectNull = (handleclick) != (null);
                if (handleclickJavaLangObjectNull) {




                    // Save follows the same rule as cancel: no DialogViewModel set means the click
                    // does nothing.
                    handleclick.save();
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
