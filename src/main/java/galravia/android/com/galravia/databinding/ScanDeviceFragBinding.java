/*
 * Base binding for a device-scan screen that exposes nine views: a progress bar, cards, a
 * no-device panel with image and message, a swipe container and a RecyclerView. It holds two
 * variables, a Boolean allGranted and a ScanDeviceViewModel, which a subclass stores and binds
 * through the abstract setters.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import galravia.android.com.galravia.viewmodel.ScanDeviceViewModel;

public abstract class ScanDeviceFragBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Despite the name this field is a ProgressBar; the subclass switches its visibility from
     * allGranted.
     */
    public final android.widget.ProgressBar btnSearchAgain;
    public final androidx.cardview.widget.CardView cardSearchView;
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.ImageView ivNodevice;
    public final android.widget.LinearLayout llConfigNewDevice;
    public final android.widget.RelativeLayout rlNodeviceFound;
    public final androidx.recyclerview.widget.RecyclerView rvScanDevices;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeContainer;
    public final android.widget.TextView tvNodeviceMsg;
    /**
     * A boxed Boolean, so it can be null; the subclass treats null as false when binding.
     */
    protected Boolean mAllGranted;
    /**
     * Has no getter here; the subclass reads it directly when the offline-config view is clicked.
     */
    protected ScanDeviceViewModel mDeviceviewmodel;

    protected ScanDeviceFragBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar btnSearchAgain
        , androidx.cardview.widget.CardView cardSearchView
        , androidx.cardview.widget.CardView cardView
        , android.widget.ImageView ivNodevice
        , android.widget.LinearLayout llConfigNewDevice
        , android.widget.RelativeLayout rlNodeviceFound
        , androidx.recyclerview.widget.RecyclerView rvScanDevices
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeContainer
        , android.widget.TextView tvNodeviceMsg
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearchAgain = btnSearchAgain;
        this.cardSearchView = cardSearchView;
        this.cardView = cardView;
        this.ivNodevice = ivNodevice;
        this.llConfigNewDevice = llConfigNewDevice;
        this.rlNodeviceFound = rlNodeviceFound;
        this.rvScanDevices = rvScanDevices;
        this.swipeContainer = swipeContainer;
        this.tvNodeviceMsg = tvNodeviceMsg;
    }
    /**
     * Implementations store the value and schedule a rebind; getAllGranted returns whatever was
     * last stored.
     */
    public abstract void setAllGranted(Boolean AllGranted);
    public Boolean getAllGranted() {
        return mAllGranted;
    }
    public abstract void setDeviceviewmodel(galravia.android.com.galravia.viewmodel.ScanDeviceViewModel Deviceviewmodel);
}
