/*
 * Renders a Devices object into a device-list cell. setDevices sets dirty flag 0x1 and
 * invalidateAll sets 0x2, and each of them requests a rebind. executeBindings then takes and
 * clears the flags under one lock and, if either flag was set, writes the device name and the
 * connect button's text and background. Views are resolved once by mapBindings, using the
 * id-to-slot table in the static block. All access to mDirtyFlags is synchronized on this, so
 * setters and the binding pass always see a consistent value.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;
import galravia.android.com.galravia.model.Devices;

public class AdapterCellBindingImpl extends AdapterCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 3 to 7. The root, the name label and the connect button
        // fill slots 0 to 2 through their binding tags, which is why the constructor clears
        // exactly those tags.
        sViewsWithIds.put(R.id.view_background, 3);
        sViewsWithIds.put(R.id.delete_icon, 4);
        sViewsWithIds.put(R.id.view_foreground, 5);
        sViewsWithIds.put(R.id.iv_indicator, 6);
        sViewsWithIds.put(R.id.iv_icon_signal, 7);
    }

    public AdapterCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the total slot count (indices 0 to 7) that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices must match the slot table; for example, bindings[2] is the connect
        // button and bindings[0] the root FrameLayout. A wrong index would either fail the cast or
        // wire up the wrong view. A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        this.btnConnect.setTag(null);
        this.flParent.setTag(null);
        this.tvDeviceName.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the cell shows its default not-connected state even if
        // setDevices is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flag; 0x2 falls inside the 0x3 mask that
                // executeBindings checks, so the whole cell is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDevices(@Nullable Devices Devices) {
        // The field is written before the flag is raised, so the pass triggered by this call reads
        // the new device.
        this.mDevices = Devices;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.devices);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the "devices" variable
        if (BR.devices == variableId) {
            // A variable of a different type throws ClassCastException here; null is accepted and
            // clears the cell.
            setDevices((galravia.android.com.galravia.model.Devices) variable);
        }
        else {
            // Returning false for any other id tells the caller this layout does not own that
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setDevices call that arrives
        // during the pass raises a fresh flag and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String devicesDeviceName = null;
        boolean devicesIsConnected = false;
        android.graphics.drawable.Drawable btnConnectAndroidDrawableBtnDrawableGreyRoundBtnDrawableGreen = null;
        java.lang.String btnConnectAndroidStringConnectedBtnConnectAndroidStringConnect = null;
        galravia.android.com.galravia.model.Devices devices = mDevices;

        if ((dirtyFlags & 0x3L) != 0) {



                // When devices is null, the name stays null and the device counts as not
                // connected.
                if (devices != null) {
                    // read devices.deviceName
                    devicesDeviceName = devices.getDeviceName();
                    // read devices.isConnected
                    devicesIsConnected = devices.isConnected();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(devicesIsConnected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read devices.isConnected ? @string/connected : @string/connect
                btnConnectAndroidStringConnectedBtnConnectAndroidStringConnect = ((devicesIsConnected) ? (btnConnect.getResources().getString(R.string.connected)) : (btnConnect.getResources().getString(R.string.connect)));
                // read !devices.isConnected
                devicesIsConnected = !devicesIsConnected;
                if((dirtyFlags & 0x3L) != 0) {
                    if(devicesIsConnected) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read !devices.isConnected ? @drawable/btn_drawable_grey_round : @drawable/btn_drawable_green
                btnConnectAndroidDrawableBtnDrawableGreyRoundBtnDrawableGreen = ((devicesIsConnected) ? (AppCompatResources.getDrawable(btnConnect.getContext(), R.drawable.btn_drawable_grey_round)) : (AppCompatResources.getDrawable(btnConnect.getContext(), R.drawable.btn_drawable_green)));
            }
        // Trace for a connected device: the text is R.string.connected, the flag is negated to
        // false, and the background is btn_drawable_green. A not-connected or null device gets
        // R.string.connect and btn_drawable_grey_round.
        if ((dirtyFlags & 0x3L) != 0) {

            // When neither flag was set, this block is skipped and the views keep their previous
            // values.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnConnect, btnConnectAndroidDrawableBtnDrawableGreyRoundBtnDrawableGreen);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnConnect, btnConnectAndroidStringConnectedBtnConnectAndroidStringConnect);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, devicesDeviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): devices
        flag 1 (0x2L): null
        flag 2 (0x4L): devices.isConnected ? @string/connected : @string/connect
        flag 3 (0x8L): devices.isConnected ? @string/connected : @string/connect
        flag 4 (0x10L): !devices.isConnected ? @drawable/btn_drawable_grey_round : @drawable/btn_drawable_green
        flag 5 (0x20L): !devices.isConnected ? @drawable/btn_drawable_grey_round : @drawable/btn_drawable_green
    flag mapping end*/
}
