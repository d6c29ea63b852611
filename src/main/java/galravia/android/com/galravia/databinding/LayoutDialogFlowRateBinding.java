/*
 * Abstract binding for the flow-rate dialog layout. It holds six public view references fixed at
 * construction plus a DialogFlowRateCalibration handler. The handler's setter is left to the
 * subclass, so assigning it can schedule a rebind and make the handler reachable from click
 * dispatch.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.view.DialogFlowRateCalibration;

public abstract class LayoutDialogFlowRateBinding extends ViewDataBinding {

    @NonNull
    public final galravia.android.com.galravia.ui.keyboard.CustomKeyboardView dialogKeyboard;
    @NonNull
    public final android.widget.EditText flowRateCalibration;
    @NonNull
    public final android.widget.TextView flowRateValue;
    @NonNull
    public final android.widget.Button setFlowButton;
    @NonNull
    public final android.widget.TextView titleOne;
    @NonNull
    public final android.widget.TextView tvFlUnit;
    /**
     * Null until setHandler is called. getHandler returns it as is, and clicks arriving before
     * then are dropped by the subclass's null check.
     */
    protected DialogFlowRateCalibration mHandler;

    /**
     * Hands the root and local field count to the base class, then stores the views in parameter
     * order. That order is alphabetical by field name, and the subclass casts must match it.
     */
    protected LayoutDialogFlowRateBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                          int _localFieldCount, @NonNull galravia.android.com.galravia.ui.keyboard.CustomKeyboardView dialogKeyboard,
                                          @NonNull android.widget.EditText flowRateCalibration, @NonNull android.widget.TextView flowRateValue,
                                          @NonNull android.widget.Button setFlowButton, @NonNull android.widget.TextView titleOne,
                                          @NonNull android.widget.TextView tvFlUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogKeyboard = dialogKeyboard;
        this.flowRateCalibration = flowRateCalibration;
        this.flowRateValue = flowRateValue;
        this.setFlowButton = setFlowButton;
        this.titleOne = titleOne;
        this.tvFlUnit = tvFlUnit;
    }
    public abstract void setHandler(@Nullable DialogFlowRateCalibration handler);

    @Nullable
    public DialogFlowRateCalibration getHandler() {
        return mHandler;
    }

}
