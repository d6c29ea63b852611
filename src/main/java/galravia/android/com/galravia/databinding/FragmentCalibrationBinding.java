/*
 * Holds references to a calibration screen's views, each as a public final field. These are an
 * InteractionView, a ScrollView container, a Guideline, several TextViews and five Buttons. The
 * constructor stores each view a subclass finds and passes the binding component, root and
 * observed-field count to ViewDataBinding. No binding variable is declared, and the constructor
 * contains only these assignments.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.utils.InteractionView;

public abstract class FragmentCalibrationBinding extends ViewDataBinding {
  public final Button btnResetFlow;

  public final Button btnRestZero;

  public final Guideline guideline4;

  /**
   * The subclass passes slot 0, the layout's root view, into this field; its type is the
   * InteractionView class from the utils package.
   */
  public final InteractionView interactionView;

  public final ScrollView scrollContainer;

  public final TextView textView11;

  public final TextView textView13;

  public final TextView textView15;

  public final TextView tvMsgRecal;

  public final Button tvStartFlowRate;

  public final Button tvStartVolumetricCallibration;

  public final Button tvStartZeroFlow;

  protected FragmentCalibrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnResetFlow, Button btnRestZero, Guideline guideline4,
      InteractionView interactionView, ScrollView scrollContainer, TextView textView11,
      TextView textView13, TextView textView15, TextView tvMsgRecal, Button tvStartFlowRate,
      Button tvStartVolumetricCallibration, Button tvStartZeroFlow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResetFlow = btnResetFlow;
    this.btnRestZero = btnRestZero;
    this.guideline4 = guideline4;
    this.interactionView = interactionView;
    this.scrollContainer = scrollContainer;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView15 = textView15;
    this.tvMsgRecal = tvMsgRecal;
    this.tvStartFlowRate = tvStartFlowRate;
    this.tvStartVolumetricCallibration = tvStartVolumetricCallibration;
    this.tvStartZeroFlow = tvStartZeroFlow;
  }
}
