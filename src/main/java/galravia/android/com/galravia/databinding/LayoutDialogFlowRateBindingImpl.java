/*
 * Binds the flow-rate dialog and sends its two clickable views to a DialogFlowRateCalibration
 * handler. mapBindings fills eight slots: the root and the TextView in slot 2 are kept privately,
 * while setFlowButton in slot 1 is passed up to the superclass. Two listeners with source ids 1
 * and 2 are built once and attached by the first executeBindings. Each click reads the handler
 * current at that moment, so a null handler turns clicks into no-ops.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;

public class LayoutDialogFlowRateBindingImpl extends LayoutDialogFlowRateBinding implements galravia.android.com.galravia.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 3 to 7, slots 1 and 2 are views located by binding tags, and slot 0 is
        // the root, making 8 slots in total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flowRateValue, 3);
        sViewsWithIds.put(R.id.title_one, 4);
        sViewsWithIds.put(R.id.flow_rate_calibration, 5);
        sViewsWithIds.put(R.id.tv_fl_unit, 6);
        sViewsWithIds.put(R.id.dialogKeyboard, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback13;

    public LayoutDialogFlowRateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutDialogFlowRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to the superclass as setFlowButton, which is why its tag is cleared below
        // through that field rather than through a private one.
        super(bindingComponent, root, 0
            , (galravia.android.com.galravia.ui.keyboard.CustomKeyboardView) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // All three tagged views lose the marker tag that mapBindings used to find them before the
        // root gets this binding.
        this.setFlowButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 2);
        // mCallback14 carries source id 2 and mCallback13 carries id 1. executeBindings puts
        // mCallback13 on setFlowButton and mCallback14 on the slot-2 TextView, so id 1 means the
        // set button and id 2 means the TextView.
        mCallback13 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x2 is the full-rebind bit, while setHandler raises 0x1.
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
    public void setHandler(@Nullable galravia.android.com.galravia.view.DialogFlowRateCalibration Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the "handler" variable
        if (BR.handler == variableId) {
            setHandler((galravia.android.com.galravia.view.DialogFlowRateCalibration) variable);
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
        // Only a full invalidate attaches the listeners. For example, with dirtyFlags at 0x1 from
        // setHandler, 0x1 & 0x2 is 0 and the block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback14);
            this.setFlowButton.setOnClickListener(mCallback13);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
        case 1: {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        galravia.android.com.galravia.view.DialogFlowRateCalibration handler = mHandler;


        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            // Source 1 is a click on setFlowButton.
            handler.setActualFlowRate();
        }
        break;
        }
        case 2: {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        galravia.android.com.galravia.view.DialogFlowRateCalibration handler = mHandler;


        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            // Source 2 is a click on the TextView in slot 2.
            handler.dismissDialog();
        }
        break;
        }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
