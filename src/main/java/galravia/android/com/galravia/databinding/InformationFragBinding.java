/*
 * Abstract binding with no bindable variables: it only exposes sixteen views of one layout as
 * public final fields, namely a reset button, two EditTexts, an InteractionView and twelve
 * TextViews. A subclass resolves them from the inflated layout and passes them to the protected
 * constructor. Because nothing here binds data, any text or listener on these views has to be set
 * by code that holds the binding.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.utils.InteractionView;

public abstract class InformationFragBinding extends ViewDataBinding {
  @NonNull
  public final Button btnResetTotalizer;

  @NonNull
  public final EditText etDevicePasskey;

  @NonNull
  public final EditText etdeviceTag;

  /**
   * Typed as the project's InteractionView rather than a plain View, so its own methods can be
   * called without a cast.
   */
  @NonNull
  public final InteractionView interactionView;

  @NonNull
  public final TextView permanentTotalizerValue;

  @NonNull
  public final TextView resettableTotalizerValue;

  @NonNull
  public final TextView tvBodyMaterial;

  @NonNull
  public final TextView tvBodySize;

  @NonNull
  public final TextView tvCalFactor;

  @NonNull
  public final TextView tvPtTotalizerUnit;

  @NonNull
  public final TextView tvRtTotalizerUnit;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvSerialOrderNumber;

  @NonNull
  public final TextView tvSerialPartNumber;

  @NonNull
  public final TextView tvZeroOffsetUnit;

  @NonNull
  public final TextView tvZeroOffsetValue;

  /**
   * Parameters follow alphabetical field order, which puts etDevicePasskey before etdeviceTag
   * because the uppercase 'D' sorts before the lowercase 'd'. The twelve TextView parameters share
   * one type, so the compiler cannot catch a swapped pair.
   */
  protected InformationFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnResetTotalizer, EditText etDevicePasskey, EditText etdeviceTag,
      InteractionView interactionView, TextView permanentTotalizerValue,
      TextView resettableTotalizerValue, TextView tvBodyMaterial, TextView tvBodySize,
      TextView tvCalFactor, TextView tvPtTotalizerUnit, TextView tvRtTotalizerUnit,
      TextView tvSerialNumber, TextView tvSerialOrderNumber, TextView tvSerialPartNumber,
      TextView tvZeroOffsetUnit, TextView tvZeroOffsetValue) {
    // Forwards the component, root and observed-field count, then stores each view exactly as
    // passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResetTotalizer = btnResetTotalizer;
    this.etDevicePasskey = etDevicePasskey;
    this.etdeviceTag = etdeviceTag;
    this.interactionView = interactionView;
    this.permanentTotalizerValue = permanentTotalizerValue;
    this.resettableTotalizerValue = resettableTotalizerValue;
    this.tvBodyMaterial = tvBodyMaterial;
    this.tvBodySize = tvBodySize;
    this.tvCalFactor = tvCalFactor;
    this.tvPtTotalizerUnit = tvPtTotalizerUnit;
    this.tvRtTotalizerUnit = tvRtTotalizerUnit;
    this.tvSerialNumber = tvSerialNumber;
    this.tvSerialOrderNumber = tvSerialOrderNumber;
    this.tvSerialPartNumber = tvSerialPartNumber;
    this.tvZeroOffsetUnit = tvZeroOffsetUnit;
    this.tvZeroOffsetValue = tvZeroOffsetValue;
  }
}
