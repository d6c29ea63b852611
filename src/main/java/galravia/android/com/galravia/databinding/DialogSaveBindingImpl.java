/*
 * Finds the views of the save dialog and hands them to DialogSaveBinding. No variable or
 * observable field is bound, so the dirty flag only tracks whether a pass is due. invalidateAll
 * sets 0x1 and requests a rebind, and executeBindings clears the flag.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

public class DialogSaveBindingImpl extends DialogSaveBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, which is also the layout field; the other four views are found by
        // id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cross, 1);
        sViewsWithIds.put(R.id.et_save_name, 2);
        sViewsWithIds.put(R.id.done, 3);
        sViewsWithIds.put(R.id.no_thanks, 4);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1, so
     * hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;

    public DialogSaveBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 5 slots: the layout at 0, then btnCross, etSaveName, done and noThanks at 1 to 4.
        this(_bindingComponent, _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * The casts follow the slot plan above: 1 close icon, 3 done button, 2 name field, 0 root
     * layout, 4 no-thanks text; their order must match DialogSaveBinding's constructor.
     */
    private DialogSaveBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0, (ImageView) _bindings[1],
                (Button) _bindings[3], (EditText) _bindings[2], (LinearLayout) _bindings[0],
                (TextView) _bindings[4]);
        // Clears the root's tag after mapBindings has matched it.
        this.layout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, yet every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to the views; the dialog attaches its listeners itself.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
