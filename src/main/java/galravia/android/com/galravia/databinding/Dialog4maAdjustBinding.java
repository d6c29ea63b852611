package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.ui.keyboard.CustomKeyboardView;

/**
 * Views of the 4 mA / 20 mA adjust dialog: title, slider with its minimum and maximum labels, the
 * value field, cancel and save, and the custom keyboard. No binding variable is declared.
 */
public abstract class Dialog4maAdjustBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final CustomKeyboardView dialogKeyboard;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvDialogTittle;

  @NonNull
  public final EditText tvLoopCurrent;

  @NonNull
  public final TextView tvProgressMax;

  /**
   * Parameter order must match the casts in Dialog4maAdjustBindingImpl; the four TextViews can be
   * swapped without a compile error.
   */
  protected Dialog4maAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, CustomKeyboardView dialogKeyboard, SeekBar seekBar, TextView tvCancel,
      TextView tvCurrentValue, TextView tvDialogTittle, EditText tvLoopCurrent,
      TextView tvProgressMax) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.dialogKeyboard = dialogKeyboard;
    this.seekBar = seekBar;
    this.tvCancel = tvCancel;
    this.tvCurrentValue = tvCurrentValue;
    this.tvDialogTittle = tvDialogTittle;
    this.tvLoopCurrent = tvLoopCurrent;
    this.tvProgressMax = tvProgressMax;
  }
}
