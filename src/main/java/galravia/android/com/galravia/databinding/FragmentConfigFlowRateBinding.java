/*
 * Abstract binding that exposes each view of one layout as a public final field: two buttons, an
 * EditText, a LineChart inside a LinearLayout, a custom keyboard, text views and an
 * InteractionView. It also declares one bindable LoggingFragment variable. A subclass resolves the
 * views from the inflated layout and passes them to the protected constructor in the fixed order
 * of its parameters. setHandler is left abstract, so the subclass decides whether setting the
 * variable leads to a rebind.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import galravia.android.com.galravia.ui.LoggingFragment;
import galravia.android.com.galravia.ui.keyboard.CustomKeyboardView;
import galravia.android.com.galravia.utils.InteractionView;

public abstract class FragmentConfigFlowRateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancelLiveData;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final EditText etLoginInterval;

  @NonNull
  public final TextView flowRateReading;

  @NonNull
  public final LineChart graph;

  @NonNull
  public final LinearLayout graphContainer;

  @NonNull
  public final InteractionView interactionView;

  @NonNull
  public final CustomKeyboardView keyboard;

  @NonNull
  public final TextView tvFlowRateMillAmp;

  @NonNull
  public final TextView tvLastReading;

  @NonNull
  public final TextView tvYAxisVol;

  /**
   * Protected so the implementing subclass can write it in setHandler; this class offers no getter
   * for it.
   */
  @Bindable
  protected LoggingFragment mHandler;

  /**
   * Parameters come in alphabetical order of field name, not layout order, so a caller matches
   * each view by position; swapping two of the TextViews would still compile and store the wrong
   * view in each field.
   */
  protected FragmentConfigFlowRateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancelLiveData, Button btnSet, EditText etLoginInterval, TextView flowRateReading,
      LineChart graph, LinearLayout graphContainer, InteractionView interactionView,
      CustomKeyboardView keyboard, TextView tvFlowRateMillAmp, TextView tvLastReading, TextView tvYAxisVol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelLiveData = btnCancelLiveData;
    this.btnSet = btnSet;
    this.etLoginInterval = etLoginInterval;
    this.flowRateReading = flowRateReading;
    this.graph = graph;
    this.graphContainer = graphContainer;
    this.interactionView = interactionView;
    this.keyboard = keyboard;
    this.tvFlowRateMillAmp = tvFlowRateMillAmp;
    this.tvLastReading = tvLastReading;
    this.tvYAxisVol = tvYAxisVol;
  }

  /**
   * Implemented by the subclass; a null handler is accepted.
   */
  public abstract void setHandler(@Nullable LoggingFragment handler);
}
