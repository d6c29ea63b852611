/*
 * Abstract binding for the device screen layout. It holds typed references to a drawer with a menu
 * list, a content container, a toolbar that is itself a nested binding, two custom keyboards and a
 * bottom bar with read and write buttons. It also has a bindable handler variable of type
 * DeviceBaseViewModel. The constructor only stores the references that the concrete binding passes
 * in.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import galravia.android.com.galravia.ui.keyboard.CustomKeyboardView;
import galravia.android.com.galravia.viewmodel.DeviceBaseViewModel;

public abstract class DeviceAttachActivityBinding extends ViewDataBinding {
  @NonNull
  public final CardView bottomLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CustomKeyboardView dialogKeyboard;

  @NonNull
  public final LinearLayout drawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final CustomKeyboardView keyboard;

  @NonNull
  public final LinearLayout layoutActionView;

  /**
   * This is the binding of the included toolbar layout, not a View; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final DeviceAttachToolbarBinding layoutToobar;

  @NonNull
  public final RecyclerView rcMenu;

  @NonNull
  public final ImageView tvBottomIcon;

  @NonNull
  public final Button tvReadView;

  @NonNull
  public final TextView tvUploadSensor;

  @NonNull
  public final Button tvWriteView;

  /**
   * Null until setHandler is called; getHandler returns it as it is, without checking for null.
   */
  @Bindable
  protected DeviceBaseViewModel mHandler;

  /**
   * Parameters follow the alphabetical order of the field names, so the concrete binding must pass
   * the views in exactly this order.
   */
  protected DeviceAttachActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView bottomLayout, FrameLayout container, CustomKeyboardView dialogKeyboard,
      LinearLayout drawer, DrawerLayout drawerLayout, ImageView ivLogo, CustomKeyboardView keyboard,
      LinearLayout layoutActionView, DeviceAttachToolbarBinding layoutToobar, RecyclerView rcMenu,
      ImageView tvBottomIcon, Button tvReadView, TextView tvUploadSensor, Button tvWriteView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.container = container;
    this.dialogKeyboard = dialogKeyboard;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.ivLogo = ivLogo;
    this.keyboard = keyboard;
    this.layoutActionView = layoutActionView;
    this.layoutToobar = layoutToobar;
    this.rcMenu = rcMenu;
    this.tvBottomIcon = tvBottomIcon;
    this.tvReadView = tvReadView;
    this.tvUploadSensor = tvUploadSensor;
    this.tvWriteView = tvWriteView;
  }

  /**
   * Abstract: the concrete binding decides how a new handler reaches the views.
   */
  public abstract void setHandler(@Nullable DeviceBaseViewModel Handler);

  @Nullable
  public DeviceBaseViewModel getHandler() {
    return mHandler;
  }
}
