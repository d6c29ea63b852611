/*
 * Concrete binding for the application settings card. It finds all 21 views in one mapBindings
 * pass, using the static id-to-slot table, and hands them to the abstract parent's constructor.
 * The layout has no variables or expressions, so the dirty-flag cycle only schedules a binding
 * pass that clears the flags and writes nothing. hasPendingBindings reports true from construction
 * until that first pass has run.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

public class ApplicationFragBindingImpl extends ApplicationFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 20 are found by view id. Slot 0, the root CardView, is found through its
        // binding tag instead.
        sViewsWithIds.put(R.id.interactionView, 1);
        sViewsWithIds.put(R.id.guideline3, 2);
        sViewsWithIds.put(R.id.textView2, 3);
        sViewsWithIds.put(R.id.flowUnitSpinner, 4);
        sViewsWithIds.put(R.id.align_layout, 5);
        sViewsWithIds.put(R.id.text_totalizer, 6);
        sViewsWithIds.put(R.id.totalizerUnitSpinner, 7);
        sViewsWithIds.put(R.id.text_k_flow, 8);
        sViewsWithIds.put(R.id.kFactorValue, 9);
        sViewsWithIds.put(R.id.k_factor_unit, 10);
        sViewsWithIds.put(R.id.textView6, 11);
        sViewsWithIds.put(R.id.sp_averaging, 12);
        sViewsWithIds.put(R.id.text_senstivity, 13);
        sViewsWithIds.put(R.id.sensitivityValue, 14);
        sViewsWithIds.put(R.id.tv_senstivity_unit, 15);
        sViewsWithIds.put(R.id.text_lowflowcutoff, 16);
        sViewsWithIds.put(R.id.lowFlowCutoffValue, 17);
        sViewsWithIds.put(R.id.tv_l_f_cutof_units, 18);
        sViewsWithIds.put(R.id.tv_positive_flow, 19);
        sViewsWithIds.put(R.id.sp_const_p_flow, 20);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ApplicationFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the total slot count, indices 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ApplicationFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must agree with the table above; for example, slot 5 is align_layout and
        // becomes alignLayout. A wrong index either fails the cast or wires up the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Spinner) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (galravia.android.com.galravia.utils.InteractionView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[14]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            );
        // The root CardView is kept only here, not exposed by the parent class. Clearing its tag
        // removes the binding marker mapBindings used to find it.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first, empty binding pass, which clears the initial all-ones flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this layout uses.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every change notification is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, so hasPendingBindings returns false after the pass; there are no
        // views to update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
