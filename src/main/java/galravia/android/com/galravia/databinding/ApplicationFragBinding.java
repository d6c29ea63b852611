/*
 * Abstract binding for the application settings card. It exposes typed, non-null references to its
 * spinners (flow unit, totalizer unit, averaging, constant positive flow), its two edit fields
 * (sensitivity, low-flow cutoff) and its labels, so a screen can use them without view lookups. It
 * declares no bindable variables, so binding never changes the views' content.
 * ApplicationFragBindingImpl resolves each view from the inflated layout and passes it to the
 * constructor, which only stores the references.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.utils.InteractionView;

public abstract class ApplicationFragBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alignLayout;

  @NonNull
  public final Spinner flowUnitSpinner;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final InteractionView interactionView;

  @NonNull
  public final TextView kFactorUnit;

  @NonNull
  public final TextView kFactorValue;

  /**
   * Nothing in this binding reads or writes the text of this edit field or of sensitivityValue;
   * their contents are handled entirely outside the binding.
   */
  @NonNull
  public final EditText lowFlowCutoffValue;

  @NonNull
  public final EditText sensitivityValue;

  @NonNull
  public final Spinner spAveraging;

  @NonNull
  public final Spinner spConstPFlow;

  @NonNull
  public final TextView textKFlow;

  @NonNull
  public final TextView textLowflowcutoff;

  @NonNull
  public final TextView textSenstivity;

  @NonNull
  public final TextView textTotalizer;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final Spinner totalizerUnitSpinner;

  @NonNull
  public final TextView tvLFCutofUnits;

  @NonNull
  public final TextView tvPositiveFlow;

  @NonNull
  public final TextView tvSenstivityUnit;

  /**
   * Parameters are in alphabetical order of field name, not layout order. The implementation must
   * pass the views positionally in exactly this order, otherwise the views land in the wrong
   * fields.
   */
  protected ApplicationFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alignLayout, Spinner flowUnitSpinner, Guideline guideline3,
      InteractionView interactionView, TextView kFactorUnit, TextView kFactorValue,
      EditText lowFlowCutoffValue, EditText sensitivityValue, Spinner spAveraging, Spinner spConstPFlow,
      TextView textKFlow, TextView textLowflowcutoff, TextView textSenstivity, TextView textTotalizer,
      TextView textView2, TextView textView6, Spinner totalizerUnitSpinner, TextView tvLFCutofUnits,
      TextView tvPositiveFlow, TextView tvSenstivityUnit) {
    // _localFieldCount is passed straight to ViewDataBinding; the implementation passes 0 because
    // nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.alignLayout = alignLayout;
    this.flowUnitSpinner = flowUnitSpinner;
    this.guideline3 = guideline3;
    this.interactionView = interactionView;
    this.kFactorUnit = kFactorUnit;
    this.kFactorValue = kFactorValue;
    this.lowFlowCutoffValue = lowFlowCutoffValue;
    this.sensitivityValue = sensitivityValue;
    this.spAveraging = spAveraging;
    this.spConstPFlow = spConstPFlow;
    this.textKFlow = textKFlow;
    this.textLowflowcutoff = textLowflowcutoff;
    this.textSenstivity = textSenstivity;
    this.textTotalizer = textTotalizer;
    this.textView2 = textView2;
    this.textView6 = textView6;
    this.totalizerUnitSpinner = totalizerUnitSpinner;
    this.tvLFCutofUnits = tvLFCutofUnits;
    this.tvPositiveFlow = tvPositiveFlow;
    this.tvSenstivityUnit = tvSenstivityUnit;
  }
}
