/*
 * Binds the information screen layout. The constructor walks the inflated view tree once through
 * mapBindings and passes the sixteen id-bearing views, cast to their types, to the superclass,
 * keeping the root ScrollView privately. The layout declares no variables and observes no fields.
 * Its dirty flag only moves from the invalidate bit set at construction to zero after
 * executeBindings, and nothing is ever applied to the views.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

public class InformationFragBindingImpl extends InformationFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 1 to 16 come from here and
        // slot 0 is the root, which gives the size 17 passed to mapBindings. Renumbering a slot
        // means changing the matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.interactionView, 1);
        sViewsWithIds.put(R.id.etdevice_tag, 2);
        sViewsWithIds.put(R.id.et_device_passkey, 3);
        sViewsWithIds.put(R.id.tv_serial_number, 4);
        sViewsWithIds.put(R.id.tv_serial_part_number, 5);
        sViewsWithIds.put(R.id.tv_serial_order_number, 6);
        sViewsWithIds.put(R.id.tv_body_material, 7);
        sViewsWithIds.put(R.id.tv_body_size, 8);
        sViewsWithIds.put(R.id.permanentTotalizerValue, 9);
        sViewsWithIds.put(R.id.tv_pt_totalizer_unit, 10);
        sViewsWithIds.put(R.id.resettableTotalizerValue, 11);
        sViewsWithIds.put(R.id.tv_rt_totalizer_unit, 12);
        sViewsWithIds.put(R.id.btn_reset_totalizer, 13);
        sViewsWithIds.put(R.id.tv_cal_factor, 14);
        sViewsWithIds.put(R.id.tv_zero_offset_value, 15);
        sViewsWithIds.put(R.id.tv_zero_offset_unit, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public InformationFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private InformationFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order. For
        // example, slot 13, the view with id btn_reset_totalizer, goes first as a Button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (galravia.android.com.galravia.utils.InteractionView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the marker tag that mapBindings used to find the root before setRootTag records
        // this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single invalidate bit and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * There are no variables to assign, so the value is ignored and true is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, so no change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only clears the flags under the lock, so hasPendingBindings reports false until
     * invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
