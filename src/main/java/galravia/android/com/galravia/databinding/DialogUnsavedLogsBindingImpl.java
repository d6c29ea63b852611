/*
 * Finds the unsaved-logs dialog's title, file name field, save button and cancel text by id and
 * passes them to the parent, with the LinearLayout root in slot 0. The class declares no variables
 * and binds no expressions. As a result, invalidateAll and executeBindings only set and clear the
 * dirty flag that hasPendingBindings reports.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

public class DialogUnsavedLogsBindingImpl extends DialogUnsavedLogsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are found by id; slot 0 is the root layout, which has no entry here.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.georgfischer.configtool.R.id.filename, 2);
        sViewsWithIds.put(com.georgfischer.configtool.R.id.save, 3);
        sViewsWithIds.put(com.georgfischer.configtool.R.id.cancel, 4);
    }

    /**
     * Starts at -1 so hasPendingBindings returns true until the first executeBindings pass clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public DialogUnsavedLogsBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 5, sIncludes, sViewsWithIds));
    }

    private DialogUnsavedLogsBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The arguments follow the parent constructor's order, not slot order: cancel comes from
        // slot 4 and the layout from slot 0.
        super(_bindingComponent, _root, 0, (TextView) _bindings[4],
                (EditText) _bindings[2], (LinearLayout) _bindings[0], (Button) _bindings[3],
                (TextView) _bindings[1]);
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
        boolean variableSet = true;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
