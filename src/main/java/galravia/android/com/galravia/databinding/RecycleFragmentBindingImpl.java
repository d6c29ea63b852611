/*
 * Shows the deviceNames of a bound Configurations in the title TextView. setDevices sets dirty bit
 * 0x1, and invalidateAll sets bit 0x2; both request a rebind. executeBindings then reads
 * getDeviceNames once per pass and pushes the result to tvTitle.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;

public class RecycleFragmentBindingImpl extends RecycleFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // imageView has no binding expression, so it is found by its id and stored at index 2; the
        // root at 0 and the title at 1 are found by their tags.
        sViewsWithIds.put(R.id.imageView, 2);
    }

    public RecycleFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecycleFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.constrainChild.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so that the first pass writes the title even when no Configurations is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false; the cast throws a ClassCastException if the value
        // is not a Configurations.
        if (BR.devices == variableId) {
            setDevices((galravia.android.com.galravia.model.Configurations) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevices(galravia.android.com.galravia.model.Configurations Devices) {
        this.mDevices = Devices;
        synchronized(this) {
            // OR keeps a pending invalidate bit so both reasons for the rebind stay recorded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.devices);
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
            // The flags are copied and reset under one lock, so a concurrent setDevices marks the
            // next pass rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String DevicesDeviceNames = null;
        galravia.android.com.galravia.model.Configurations Devices = mDevices;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null Devices leaves the text null, so the title is cleared rather than keeping
                // the old name.
                if (Devices != null) {
                    // read Devices.deviceNames
                    DevicesDeviceNames = Devices.getDeviceNames();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText does nothing when the new text has the same content
            // as the current text, which avoids needless relayouts.
            TextViewBindingAdapter.setText(this.tvTitle, DevicesDeviceNames);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Devices
        flag 1 (0x2L): null
    flag mapping end*/
}
