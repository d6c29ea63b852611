/*
 * Connects the zero-flow calibration dialog layout to a DialogZeroFlowCalibration handler through
 * two click targets: a button in slot 1 that calls setFlow, and a text view in slot 2 that calls
 * cancelDialog. Both clicks go through OnClickListener objects tagged 1 and 2 into
 * _internalCallbackOnClick, which reads the current handler at click time. mDirtyFlags, guarded by
 * the object lock, decides what executeBindings does. Only the full-rebind bit 0x2 attaches the
 * listeners; setHandler sets 0x1, which schedules a pass that only clears the flags.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;

public class LayoutDialogZeroFlowCalibrationBindingImpl extends LayoutDialogZeroFlowCalibrationBinding implements galravia.android.com.galravia.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout. Slots 1 (the set button) and 2 (the cancel text) carry
        // click bindings and are filled from their tags, so they are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 3 comes after the two tagged click views. The constructor passes slot 3 to the
        // base class as liveReading.
        sViewsWithIds.put(R.id.live_reading, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public LayoutDialogZeroFlowCalibrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the set button, the cancel text and the live reading.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutDialogZeroFlowCalibrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        // These three views stay private to this class; the base class exposes only liveReading.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 1);
        mCallback2 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit that attaches the listeners. Assigning it replaces
                // any bits that were still pending.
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
        if (BR.handler == variableId) {
            // An unknown id returns false, and a handler value of the wrong type throws on the
            // cast.
            setHandler((galravia.android.com.galravia.view.DialogZeroFlowCalibration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable galravia.android.com.galravia.view.DialogZeroFlowCalibration Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The listeners read mHandler on each click, so they are not re-attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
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
            // The flags are swapped out under the lock, so bits set by a concurrent setHandler
            // land in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when the invalidate bit is set.
        if ((dirtyFlags & 0x2L) != 0) {
            // Callback 1 goes on the set button and callback 2 on the cancel text, matching the
            // cases in _internalCallbackOnClick.
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mHandler for itself and checks it for null, so an unknown sourceId never
        // touches the handler.
        switch(sourceId) {
        case 1: {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        galravia.android.com.galravia.view.DialogZeroFlowCalibration handler = mHandler;


        handlerJavaLangObjectNull = (handler) != (null);
        // With no handler set, pressing the button does nothing.
        if (handlerJavaLangObjectNull) {

            handler.setFlow();
        }
        break;
        }
        case 2: {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        galravia.android.com.galravia.view.DialogZeroFlowCalibration handler = mHandler;


        handlerJavaLangObjectNull = (handler) != (null);
        // Tapping the cancel text also does nothing while no handler is set.
        if (handlerJavaLangObjectNull) {

            handler.cancelDialog();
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
