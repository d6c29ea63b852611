package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.view.DeviceBaseActivity;

/**
 * Holds one drawer menu row: its icon, the title in values and the activity that handles a tap
 * on the row.
 */
public abstract class MenuCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @Bindable
  protected String mValues;

  @Bindable
  protected DeviceBaseActivity mHandleclick;

  protected MenuCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }

  /**
   * The row's title; it is shown in the row and passed to handlingMenuActivity on a tap.
   */
  public abstract void setValues(@Nullable String values);

  @Nullable
  public String getValues() {
    return mValues;
  }

  /**
   * The activity that receives the tap; null makes taps do nothing.
   */
  public abstract void setHandleclick(@Nullable DeviceBaseActivity handleclick);

  @Nullable
  public DeviceBaseActivity getHandleclick() {
    return mHandleclick;
  }
}
