package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.view.ApproveDialog;

/**
 * Holds the approve dialog's title. Its approve and cancel buttons are bound to the ApproveDialog
 * set through setHandleclick.
 */
public abstract class DialogApproveBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  protected ApproveDialog mHandleclick;

  protected DialogApproveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * The dialog whose handleApprove and handleCancel the buttons call; null makes taps do nothing.
   */
  public abstract void setHandleclick(@Nullable ApproveDialog handleclick);

  @Nullable
  public ApproveDialog getHandleclick() {
    return mHandleclick;
  }
}
