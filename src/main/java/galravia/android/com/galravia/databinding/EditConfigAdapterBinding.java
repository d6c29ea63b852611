/*
 * Holds references to the views of a config editing row: a save button, a password field, a
 * flow-rate value text, a flow-rate spinner, a title and a divider. The constructor stores the
 * views a subclass passes in and forwards the binding component, root and observed-field count to
 * ViewDataBinding.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditConfigAdapterBinding extends ViewDataBinding {
  public final Button btnSave;

  public final EditText etPassword;

  public final TextView flowRateValue;

  public final Spinner spFlowRate;

  public final TextView tvTitle;

  public final View viewDivider;

  protected EditConfigAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, EditText etPassword, TextView flowRateValue, Spinner spFlowRate,
      TextView tvTitle, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etPassword = etPassword;
    this.flowRateValue = flowRateValue;
    this.spFlowRate = spFlowRate;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }
}
