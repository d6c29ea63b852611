/*
 * Abstract binding for a confirmation dialog with allow and deny buttons and a message label. Its
 * bindable handleclick variable, a ConfirmationDialog, receives the button clicks through the
 * implementation's click callbacks.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.view.ConfirmationDialog;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button tvAllow;

  @NonNull
  public final Button tvDeny;

  @NonNull
  public final TextView tvMessage;

  /**
   * May be null, in which case both buttons ignore clicks.
   */
  @Bindable
  protected ConfirmationDialog mHandleclick;

  protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button tvAllow, Button tvDeny, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAllow = tvAllow;
    this.tvDeny = tvDeny;
    this.tvMessage = tvMessage;
  }

  public abstract void setHandleclick(@Nullable ConfirmationDialog Handleclick);

  @Nullable
  public ConfirmationDialog getHandleclick() {
    return mHandleclick;
  }
}
