/*
 * Concrete binding for the flow-rate layout. The static table maps view ids to slots, the public
 * constructor has mapBindings fill an 11-slot array from the root view, and the private
 * constructor casts each slot to its view type and passes it up. The layout binds no expressions,
 * so executeBindings only clears mDirtyFlags, invalidateAll sets one bit, and hasPendingBindings
 * reports whether any bit is set. The handler variable can be set through setVariable or
 * setHandler, but it is only stored and is never read in this class.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;

public class FragmentConfigFlowRateBindingImpl extends FragmentConfigFlowRateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No other layouts are included, so mapBindings has only the ids in the table below to
        // resolve.
        sIncludes = null;
        // Gives the index in the bindings array for each view that has an id. Index 0 is the root
        // InteractionView, so the indices run from 0 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flowRateReading, 1);
        sViewsWithIds.put(R.id.tv_flow_rate_mill_amp, 2);
        sViewsWithIds.put(R.id.et_login_interval, 3);
        sViewsWithIds.put(R.id.btn_set, 4);
        sViewsWithIds.put(R.id.tv_y_axis_vol, 5);
        sViewsWithIds.put(R.id.graphContainer, 6);
        sViewsWithIds.put(R.id.graph, 7);
        sViewsWithIds.put(R.id.keyboard, 8);
        sViewsWithIds.put(R.id.tv_last_reading, 9);
        sViewsWithIds.put(R.id.btn_cancel_live_data, 10);
    }

    public FragmentConfigFlowRateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 must cover every index up to 10 used in sViewsWithIds and in the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast takes the slot given in sViewsWithIds; for example, slot 10 holds the view with id
     * btn_cancel_live_data and becomes btnCancelLiveData. The 0 passed to super means no
     * observable fields are tracked.
     */
    private FragmentConfigFlowRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.github.mikephil.charting.charts.LineChart) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (galravia.android.com.galravia.utils.InteractionView) bindings[0]
            , (galravia.android.com.galravia.ui.keyboard.CustomKeyboardView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag the root carried from the layout, then setRootTag attaches this binding
        // to root so it can later be found from the view.
        this.interactionView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones start value of mDirtyFlags;
                // 0x2 is the only bit this class ever sets.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a pass was requested and executeBindings has not yet cleared
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the handler's, so a caller can tell whether this
        // layout declares the variable; a value that is not a LoggingFragment fails the cast.
        boolean variableSet = true;
        // 8 is the id of the "handler" variable
        if (BR.handler == variableId) {
            setHandler((galravia.android.com.galravia.ui.LoggingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable galravia.android.com.galravia.ui.LoggingFragment Handler) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, which is
        // consistent with executeBindings not reading it.
        this.mHandler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so the switch is empty and every change notification
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a pass only clears the flags, under the lock that
            // invalidateAll and hasPendingBindings also take.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
