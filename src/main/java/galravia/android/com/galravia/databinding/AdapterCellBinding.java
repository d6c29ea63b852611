/*
 * Abstract binding for one device-list cell. It holds typed references to the cell's views, which
 * are looked up once when the binding is created, and a bindable Devices variable.
 * AdapterCellBindingImpl fills the view references and implements setDevices, which turns the
 * variable into the name text and the connect button's look.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.model.Devices;

public abstract class AdapterCellBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConnect;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView ivIconSignal;

  @NonNull
  public final View ivIndicator;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final RelativeLayout viewBackground;

  @NonNull
  public final ConstraintLayout viewForeground;

  /**
   * Read by the implementation's binding pass. It may be null, in which case the cell shows no
   * name and the not-connected button state.
   */
  @Bindable
  protected Devices mDevices;

  protected AdapterCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConnect, ImageView deleteIcon, FrameLayout flParent, ImageView ivIconSignal,
      View ivIndicator, TextView tvDeviceName, RelativeLayout viewBackground,
      ConstraintLayout viewForeground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnect = btnConnect;
    this.deleteIcon = deleteIcon;
    this.flParent = flParent;
    this.ivIconSignal = ivIconSignal;
    this.ivIndicator = ivIndicator;
    this.tvDeviceName = tvDeviceName;
    this.viewBackground = viewBackground;
    this.viewForeground = viewForeground;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the views update
   * on the next binding pass rather than immediately.
   */
  public abstract void setDevices(@Nullable Devices devices);

  @Nullable
  public Devices getDevices() {
    return mDevices;
  }
}
