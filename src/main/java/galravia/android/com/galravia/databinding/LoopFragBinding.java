package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.utils.InteractionView;

/**
 * View holder for the loop settings layout: the loop output mode drop-down, the 4 mA and 20 mA set
 * points with their units, the two adjust values inside their clickable rows and the three error
 * current options. The root is interactionView. No binding variable is declared.
 */
public abstract class LoopFragBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final Spinner dropdownLoopOutputMode;

  @NonNull
  public final RadioButton errorCurrentThree;

  @NonNull
  public final TextView fourAdjust;

  @NonNull
  public final EditText fourSetPoint;

  @NonNull
  public final InteractionView interactionView;

  @NonNull
  public final LinearLayout layoutParentTwenty;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RadioButton radioNone;

  @NonNull
  public final RadioButton radioTwentyMa;

  @NonNull
  public final TextView tvFourmaUnits;

  @NonNull
  public final TextView tvTensetpointUnits;

  @NonNull
  public final TextView twentyAdjust;

  @NonNull
  public final EditText twentySetPoint;

  /**
   * Arguments are positional; views of the same type swapped here would still compile but bind the
   * wrong view.
   */
  protected LoopFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardContainer, Spinner dropdownLoopOutputMode, RadioButton errorCurrentThree,
      TextView fourAdjust, EditText fourSetPoint, InteractionView interactionView,
      LinearLayout layoutParentTwenty, LinearLayout linearLayout, RadioButton radioNone,
      RadioButton radioTwentyMa, TextView tvFourmaUnits, TextView tvTensetpointUnits,
      TextView twentyAdjust, EditText twentySetPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.dropdownLoopOutputMode = dropdownLoopOutputMode;
    this.errorCurrentThree = errorCurrentThree;
    this.fourAdjust = fourAdjust;
    this.fourSetPoint = fourSetPoint;
    this.interactionView = interactionView;
    this.layoutParentTwenty = layoutParentTwenty;
    this.linearLayout = linearLayout;
    this.radioNone = radioNone;
    this.radioTwentyMa = radioTwentyMa;
    this.tvFourmaUnits = tvFourmaUnits;
    this.tvTensetpointUnits = tvTensetpointUnits;
    this.twentyAdjust = twentyAdjust;
    this.twentySetPoint = twentySetPoint;
  }
}
