/*
 * Binds the loop settings layout by finding its fourteen views and handing them to
 * LoopFragBinding; it declares no variables and no listeners. The constructor maps the tree once,
 * passes the views in the base class's parameter order, clears the root's tag and stores itself on
 * the root. After that, the only state is mDirtyFlags: invalidateAll sets it to 0x1 and schedules
 * a pass, and executeBindings only clears it.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.utils.InteractionView;

public class LoopFragBindingImpl extends LoopFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root InteractionView, found by its layout tag. Slots 1 to 13 follow the
        // ids below in layout order.
        sViewsWithIds = new SparseIntArray();
        // These indexes are the slots the private constructor reads. For example, card_container
        // at 1 becomes cardContainer, and error_current_three at 12 becomes errorCurrentThree.
        sViewsWithIds.put(R.id.card_container, 1);
        sViewsWithIds.put(R.id.dropdown_loop_output_mode, 2);
        sViewsWithIds.put(R.id.four_set_point, 3);
        sViewsWithIds.put(R.id.tv_fourma_units, 4);
        sViewsWithIds.put(R.id.twenty_set_point, 5);
        sViewsWithIds.put(R.id.tv_tensetpoint_units, 6);
        sViewsWithIds.put(R.id.linear_layout, 7);
        sViewsWithIds.put(R.id.four_adjust, 8);
        sViewsWithIds.put(R.id.layout_parent_twenty, 9);
        sViewsWithIds.put(R.id.twenty_adjust, 10);
        sViewsWithIds.put(R.id.radio_none, 11);
        sViewsWithIds.put(R.id.error_current_three, 12);
        sViewsWithIds.put(R.id.radio_twenty_ma, 13);
    }

    public LoopFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the 13 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LoopFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows LoopFragBinding's parameters, which are alphabetical by field name.
        // That is why the root in slot 0 goes in sixth, as interactionView.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (Spinner) bindings[2]
            , (RadioButton) bindings[12]
            , (TextView) bindings[8]
            , (EditText) bindings[3]
            , (InteractionView) bindings[0]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[7]
            , (RadioButton) bindings[11]
            , (RadioButton) bindings[13]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (EditText) bindings[5]
            );
        // Only the root carried a binding tag to clear; the other views were found by id.
        this.interactionView.setTag(null);
        setRootTag(root);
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
            // This stays true from construction until the first pass runs, because the flag starts
            // as all ones and invalidateAll then sets it to 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id reports true and the value is discarded, since no view here is bound to a
        // variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists to trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The fragment fills and reads the views itself, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
