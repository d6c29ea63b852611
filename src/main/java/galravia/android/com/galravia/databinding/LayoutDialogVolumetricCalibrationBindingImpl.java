/*
 * Binds the volumetric calibration dialog layout to a DialogVolumetricCalibration handler. The
 * constructor maps the view tree into twelve slots, hands the named views to the base class and
 * builds four click callbacks, each tagged with its own id. Every click comes back into
 * _internalCallbackOnClick, which uses that id to pick the handler method. mDirtyFlags is the
 * shared state: setters and invalidateAll set bits under the object lock and request a rebind, and
 * executeBindings takes and clears those bits to decide whether listeners must be attached. The
 * callbacks are built before the closing invalidateAll, so the first pass has them to attach.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;

public class LayoutDialogVolumetricCalibrationBindingImpl extends LayoutDialogVolumetricCalibrationBinding implements galravia.android.com.galravia.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout. Slots 1 to 4 (start, stop, set and the dismiss text)
        // carry click bindings and are filled from their tags, so they are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot index in the array that mapBindings returns. The private
        // constructor casts those same indexes, so a number changed here must also change there.
        sViewsWithIds.put(R.id.scroll, 5);
        sViewsWithIds.put(R.id.title_one, 6);
        sViewsWithIds.put(R.id.text_live_reading, 7);
        sViewsWithIds.put(R.id.live_reading, 8);
        sViewsWithIds.put(R.id.volumetric_calibration, 9);
        sViewsWithIds.put(R.id.tv_flow_data_units, 10);
        sViewsWithIds.put(R.id.dialogKeyboard, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    /**
     * mapBindings walks root once. It fills tagged views by their tag number and the views listed
     * in sViewsWithIds by their index, then passes the array to the private constructor.
     */
    public LayoutDialogVolumetricCalibrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 entries cover slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutDialogVolumetricCalibrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. For
        // example, the keyboard in slot 11 comes first, and the set button in slot 3 comes before
        // start (1) and stop (2).
        super(bindingComponent, root, 0
            , (galravia.android.com.galravia.ui.keyboard.CustomKeyboardView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding tags that mapBindings relied on, so each view's
        // tag is free again. setRootTag then records this binding on the root, where it can be
        // looked up from the view.
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.setFlowButton.setTag(null);
        this.startCalibration.setTag(null);
        this.stopCalibration.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 1);
        mCallback2 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 2);
        mCallback3 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 3);
        mCallback4 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit and 0x1 the handler bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than handler returns false and leaves the binding unchanged. A handler
        // value of the wrong type fails the cast with a ClassCastException.
        if (BR.handler == variableId) {
            setHandler((galravia.android.com.galravia.view.DialogVolumetricCalibration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable galravia.android.com.galravia.view.DialogVolumetricCalibration Handler) {
        // The field is assigned before notifyPropertyChanged, so observers of BR.handler read the
        // new value through getHandler.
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
            // The flags are read and zeroed under the lock. A setHandler that runs during this
            // pass therefore leaves fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when the invalidate bit is set.
        if ((dirtyFlags & 0x2L) != 0) {
            // Worked case: construction leaves 0x2, and a setHandler before the first pass makes
            // it 0x3, so that pass attaches all four listeners. A later setHandler leaves only
            // 0x1, so its pass attaches nothing and just clears the flags.
            this.mboundView4.setOnClickListener(mCallback4);
            this.setFlowButton.setOnClickListener(mCallback3);
            this.startCalibration.setOnClickListener(mCallback1);
            this.stopCalibration.setOnClickListener(mCallback2);
        }
    }
    /**
     * Each OnClickListener calls this with the id it was built with; the clicked view itself is
     * not used.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        galravia.android.com.galravia.view.DialogVolumetricCalibration handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = (handler) != (null);
        // With no handler set, every click is a no-op.
        if (!handlerJavaLangObjectNull) {
            return;
        }
        // A sourceId outside 1 to 4 matches no case, so nothing happens.
        switch(sourceId) {
        case 1: {
            handler.startCalibration();
            break;
        }
        case 2: {
            handler.stopCalibration();
            break;
        }
        case 3: {
            handler.commandSetVolume();
            break;
        }
        case 4: {
            handler.dismissDialog();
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
