/*
 * Finds the views of the 4 mA / 20 mA adjust dialog and exposes them through the fields of
 * Dialog4maAdjustBinding. The layout declares no variables and no observable fields. As a result
 * invalidateAll, hasPendingBindings and executeBindings only keep the single dirty flag 0x1 in
 * step, and no binding pass ever writes to a view.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.ui.keyboard.CustomKeyboardView;

public class Dialog4maAdjustBindingImpl extends Dialog4maAdjustBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout, found by its layout tag. Every other view is found by
        // id, in layout order.
        sViewsWithIds = new SparseIntArray();
        // Each slot number here is the index the private constructor casts, for example btn_save
        // at 7 becomes btnSave and dialogKeyboard at 8 becomes the CustomKeyboardView.
        sViewsWithIds.put(R.id.tv_dialog_tittle, 1);
        sViewsWithIds.put(R.id.tv_current_value, 2);
        sViewsWithIds.put(R.id.seek_bar, 3);
        sViewsWithIds.put(R.id.tv_progress_max, 4);
        sViewsWithIds.put(R.id.tv_loop_current, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
        sViewsWithIds.put(R.id.btn_save, 7);
        sViewsWithIds.put(R.id.dialogKeyboard, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public Dialog4maAdjustBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the 8 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private Dialog4maAdjustBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (CustomKeyboardView) bindings[8]
            , (SeekBar) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (EditText) bindings[5]
            , (TextView) bindings[4]
            );
        // The root is kept here because Dialog4maAdjustBinding has no field for it; clearing its
        // tag removes the layout marker mapBindings found it by.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one flag, so hasPendingBindings reports true until the first pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared, yet every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields the switch has no cases, so a field change never requests a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The dialog fills and wires the views itself, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
