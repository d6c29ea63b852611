/*
 * Abstract binding for the volumetric calibration dialog layout. It exposes ten view references,
 * among them a scroll container, three buttons, an input field and the custom keyboard, and holds
 * a DialogVolumetricCalibration handler. The views are fixed once at construction, so the handler
 * is the only field here that can change. Its setter is left to the subclass so that assigning it
 * can also schedule a rebind.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.view.DialogVolumetricCalibration;

public abstract class LayoutDialogVolumetricCalibrationBinding extends ViewDataBinding {

    @NonNull
    public final galravia.android.com.galravia.ui.keyboard.CustomKeyboardView dialogKeyboard;
    @NonNull
    public final android.widget.TextView liveReading;
    @NonNull
    public final android.widget.ScrollView scroll;
    @NonNull
    public final android.widget.Button setFlowButton;
    @NonNull
    public final android.widget.Button startCalibration;
    @NonNull
    public final android.widget.Button stopCalibration;
    @NonNull
    public final android.widget.TextView textLiveReading;
    @NonNull
    public final android.widget.TextView titleOne;
    @NonNull
    public final android.widget.TextView tvFlowDataUnits;
    @NonNull
    public final android.widget.EditText volumetricCalibration;
    /**
     * Starts null. A subclass sets it through setHandler, and getHandler hands back whatever was
     * last stored, null included.
     */
    protected DialogVolumetricCalibration mHandler;

    /**
     * The base class receives the root and the count of observed local fields before the ten views
     * are stored. The parameters follow alphabetical field order, so a subclass passing cast views
     * must keep that order or the views land in the wrong fields.
     */
    protected LayoutDialogVolumetricCalibrationBinding(@Nullable Object _bindingComponent,
                                                       @NonNull View _root, int _localFieldCount,
                                                       @NonNull galravia.android.com.galravia.ui.keyboard.CustomKeyboardView dialogKeyboard,
                                                       @NonNull android.widget.TextView liveReading,
                                                       @NonNull android.widget.ScrollView scroll,
                                                       @NonNull android.widget.Button setFlowButton,
                                                       @NonNull android.widget.Button startCalibration,
                                                       @NonNull android.widget.Button stopCalibration,
                                                       @NonNull android.widget.TextView textLiveReading,
                                                       @NonNull android.widget.TextView titleOne,
                                                       @NonNull android.widget.TextView tvFlowDataUnits,
                                                       @NonNull android.widget.EditText volumetricCalibration) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogKeyboard = dialogKeyboard;
        this.liveReading = liveReading;
        this.scroll = scroll;
        this.setFlowButton = setFlowButton;
        this.startCalibration = startCalibration;
        this.stopCalibration = stopCalibration;
        this.textLiveReading = textLiveReading;
        this.titleOne = titleOne;
        this.tvFlowDataUnits = tvFlowDataUnits;
        this.volumetricCalibration = volumetricCalibration;
    }
    /**
     * Abstract so that each implementation decides how storing a handler affects its dirty flags
     * and rebinding.
     */
    public abstract void setHandler(@Nullable DialogVolumetricCalibration handler);

    @Nullable
    public DialogVolumetricCalibration getHandler() {
        return mHandler;
    }

}
