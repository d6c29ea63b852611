package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.viewmodel.DeviceBaseViewModel;

/**
 * Holds the device screen's toolbar, included by device_attach_activity: back arrow, title, popup
 * menu icon, share text and the next/done button. Its clicks go to the view model set through
 * setHandler.
 */
public abstract class DeviceAttachToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackPress;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivNextArrow;

  @NonNull
  public final LinearLayout layoutNext;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final TextView tvShare;

  @Bindable
  protected DeviceBaseViewModel mHandler;

  /**
   * Parameter order must match the casts in the subclass; the three ImageViews can be swapped
   * without a compile error.
   */
  protected DeviceAttachToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackPress, ImageView ivMenu, ImageView ivNextArrow, LinearLayout layoutNext,
      Toolbar myToolbar, TextView toolbarTitle, TextView tvNavTitle, TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackPress = ivBackPress;
    this.ivMenu = ivMenu;
    this.ivNextArrow = ivNextArrow;
    this.layoutNext = layoutNext;
    this.myToolbar = myToolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvNavTitle = tvNavTitle;
    this.tvShare = tvShare;
  }

  /**
   * Set by the including binding from its own handler; null makes the toolbar taps do nothing.
   */
  public abstract void setHandler(@Nullable DeviceBaseViewModel handler);
}
