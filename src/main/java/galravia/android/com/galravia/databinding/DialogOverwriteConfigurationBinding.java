package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the dialog that asks whether to overwrite existing configuration: the cancel and overwrite
 * buttons and the root layout, which the dialog resizes. No binding variable is declared.
 */
public abstract class DialogOverwriteConfigurationBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Button overwrite;

  protected DialogOverwriteConfigurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancel, LinearLayout layout, Button overwrite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.layout = layout;
    this.overwrite = overwrite;
  }
}
