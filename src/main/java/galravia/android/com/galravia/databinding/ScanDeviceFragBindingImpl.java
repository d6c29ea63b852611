/*
 * Binds the device-scan screen to two variables. allGranted drives whether the progress bar is
 * shown and which message string tvNodeviceMsg shows. The deviceviewmodel is called only when
 * mboundView3 is clicked. Each setter sets its own dirty bit and requests a rebind, and
 * invalidateAll sets bit 0x4. executeBindings takes the bits under a lock and rewrites only the
 * views whose inputs changed. The click listener is attached once, on the invalidate pass, and
 * looks up mDeviceviewmodel at click time.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;

public class ScanDeviceFragBindingImpl extends ScanDeviceFragBinding implements galravia.android.com.galravia.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Seven views with no binding expressions are found by id at indices 4 to 10; indices 0 to
        // 3 are found by their tags.
        sViewsWithIds.put(R.id.rl_nodevice_found, 4);
        sViewsWithIds.put(R.id.iv_nodevice, 5);
        sViewsWithIds.put(R.id.card_search_view, 6);
        sViewsWithIds.put(R.id.card_view, 7);
        sViewsWithIds.put(R.id.ll_config_new_device, 8);
        sViewsWithIds.put(R.id.swipeContainer, 9);
        sViewsWithIds.put(R.id.rv_scan_devices, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback33;

    public ScanDeviceFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array, matching indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ScanDeviceFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 becomes the ProgressBar btnSearchAgain and index 1 becomes tvNodeviceMsg; index
        // 3 stays a private TextView used only for the click.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.btnSearchAgain.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvNodeviceMsg.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment to 0x4 drops pending variable bits, but 0x4 falls inside every
                // mask that executeBindings tests, so all views are still refreshed.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.allGranted == variableId) {
            // An unknown variable id falls through to false; a value of the wrong type fails its
            // cast.
            setAllGranted((Boolean) variable);
        }
        else if (BR.deviceviewmodel == variableId) {
            setDeviceviewmodel((galravia.android.com.galravia.viewmodel.ScanDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAllGranted(Boolean AllGranted) {
        this.mAllGranted = AllGranted;
        synchronized(this) {
            // Bit 0x1 falls under the 0x5 mask, so changing allGranted refreshes the visibility
            // and the message.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.allGranted);
        super.requestRebind();
    }
    @Override
    public void setDeviceviewmodel(galravia.android.com.galravia.viewmodel.ScanDeviceViewModel Deviceviewmodel) {
        this.mDeviceviewmodel = Deviceviewmodel;
        synchronized(this) {
            // Bit 0x2 is in none of the masks in executeBindings; the new view model takes effect
            // only through the click callback's read of the field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.deviceviewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock means a setter that races with this pass is handled by the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean AllGranted = mAllGranted;
        java.lang.String AllGrantedNoDeviceMissingPermissions = null;
        int AllGrantedViewVISIBLEViewGONE = 0;

        // 0x5 is 0x1 (allGranted changed) or 0x4 (full invalidate).
        if ((dirtyFlags & 0x5L) != 0) {

                // read ViewDataBinding.safeUnbox(AllGranted)
                boolean booleanSafeUnboxAllGranted = ViewDataBinding.safeUnbox(AllGranted);
            if ((dirtyFlags & 0x5L) != 0) {
                if (booleanSafeUnboxAllGranted) {
                        // Bits 0x8 to 0x40 record which branch was taken; no later test in this
                        // method reads them.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read ViewDataBinding.safeUnbox(AllGranted) ? View.VISIBLE : View.GONE
                AllGrantedViewVISIBLEViewGONE = (booleanSafeUnboxAllGranted) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read ViewDataBinding.safeUnbox(AllGranted) ? @string/no_device : @string/missing_permissions
                AllGrantedNoDeviceMissingPermissions = (booleanSafeUnboxAllGranted) ? (tvNodeviceMsg.getResources().getString(R.string.no_device)) : (tvNodeviceMsg.getResources().getString(R.string.missing_permissions));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnSearchAgain.setVisibility(AllGrantedViewVISIBLEViewGONE);
            // Resources are read through tvNodeviceMsg, so the strings follow that view's current
            // configuration.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNodeviceMsg, AllGrantedNoDeviceMissingPermissions);
        }
        // The offline-config click listener is attached only on a full invalidate, and the
        // constructor triggers one.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView3.setOnClickListener(mCallback33);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // deviceviewmodel != null
        boolean deviceviewmodelJavaLangObjectNull = false;
        // deviceviewmodel
        galravia.android.com.galravia.viewmodel.ScanDeviceViewModel deviceviewmodel = mDeviceviewmodel;



        // Copying the field first keeps the null check and the call on the same object even if the
        // setter runs concurrently.
        deviceviewmodelJavaLangObjectNull = (deviceviewmodel) != (null);
        if (deviceviewmodelJavaLangObjectNull) {




            // Nothing happens on click while no ScanDeviceViewModel is set.
            deviceviewmodel.buildOfflineConfig();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AllGranted
        flag 1 (0x2L): deviceviewmodel
        flag 2 (0x4L): null
        flag 3 (0x8L): !AllGranted
        flag 4 (0x10L): AllGranted
        flag 5 (0x20L): !AllGranted
        flag 6 (0x40L): AllGranted
    flag mapping end*/
}
