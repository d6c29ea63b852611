/*
 * Declares the binding surface for the zero-flow calibration dialog and leaves setHandler to an
 * implementing subclass. getHandler only reads mHandler back, so it returns null until something
 * assigns the field.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.view.DialogZeroFlowCalibration;

/**
 * Views of the zero-flow calibration dialog: the live reading text. Its set and cancel views are
 * bound to the handler.
 */
public abstract class LayoutDialogZeroFlowCalibrationBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView liveReading;
    @Bindable
    protected DialogZeroFlowCalibration mHandler;

    protected LayoutDialogZeroFlowCalibrationBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                                     int _localFieldCount, @NonNull android.widget.TextView liveReading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liveReading = liveReading;
    }
    /**
     * Null is accepted by the signature.
     */
    public abstract void setHandler(@Nullable DialogZeroFlowCalibration handler);

    @Nullable
    public DialogZeroFlowCalibration getHandler() {
        return mHandler;
    }

}
