/*
 * Finds the PIN dialog's views in an inflated layout and wires the close icon, done button and
 * save-password text to the DialogListiner held in mHandleclick. Setting the handler or
 * invalidating raises a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under a lock and, if either bit is set, installs three listener adapters. Each
 * adapter is a small static class that forwards onClick to one DialogListiner method, and it is
 * created once and reused across rebinds.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;
import galravia.android.com.galravia.ui.interfaces.DialogListiner;

public class DialogPinBindingImpl extends DialogPinBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots in the array returned by mapBindings. The title, texts, pin row and
     * four pin fields are found by id at slots 4 to 11. Slots 0 to 3 hold the root and the three
     * clickable views, which have no entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_newdevice, 4);
        sViewsWithIds.put(R.id.tv_flowtramag, 5);
        sViewsWithIds.put(R.id.tv_passrequired, 6);
        sViewsWithIds.put(R.id.ll_pin, 7);
        sViewsWithIds.put(R.id.et_pin1, 8);
        sViewsWithIds.put(R.id.et_pin2, 9);
        sViewsWithIds.put(R.id.et_pin3, 10);
        sViewsWithIds.put(R.id.et_pin4, 11);
    }

    /**
     * Root RelativeLayout; in this class it is used only to clear its tag.
     */
    private final RelativeLayout mboundView0;
    private OnClickListenerImpl mHandleclickSavePasswordAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandleclickDoneDialogAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandleclickDismissDialogAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a changed handler and 0x2 a full invalidation. Starting at -1 sets every bit,
     * so the first executeBindings pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public DialogPinBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Twelve is the slot count, one for each view index 0 to 11 read below.
        this(_bindingComponent, _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 12, sIncludes, sViewsWithIds));
    }

    private DialogPinBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0, (ImageView) _bindings[1], (Button) _bindings[2],
                (EditText) _bindings[8], (EditText) _bindings[9],
                (EditText) _bindings[10], (EditText) _bindings[11], (LinearLayout) _bindings[7],
                (TextView) _bindings[5], (TextView) _bindings[6], (TextView) _bindings[3],
                (TextView) _bindings[4]);
        // Clears the lookup tags on the views that were not found by id. It then stores this
        // binding on the root view and schedules the first bind.
        this.btnCross.setTag(null);
        this.btnDone.setTag(null);
        this.mboundView0 = (RelativeLayout) _bindings[0];
        this.mboundView0.setTag(null);
        this.tvSavePass.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only the full-invalidation bit stays pending; that bit
            // still passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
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
        // Only the handleclick variable is accepted; any other id returns false so the caller
        // knows nothing was set.
        if (BR.handleclick == variableId) {
            setHandleclick((DialogListiner) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandleclick(DialogListiner Handleclick) {
        this.mHandleclick = Handleclick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handleclick);
        super.requestRebind();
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
        // Takes a snapshot of the flags and clears them under the lock. A setter that runs during
        // this pass sets fresh bits and requests another rebind, so its change is picked up later.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the handler once, so all three listeners are built from the same value.
        DialogListiner Handleclick = mHandleclick;

        android.view.View.OnClickListener AndroidViewViewOnClickListener__mHandleclickSavePasswordAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener AndroidViewViewOnClickListener__mHandleclickDoneDialogAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener AndroidViewViewOnClickListener__mHandleclickDismissDialogAndroidViewViewOnClickListener = null;

        // Example: after setHandleclick alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // listeners are rebuilt. With a null handler the three locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Handleclick != null) {
                // read Handleclick::savePassword
                AndroidViewViewOnClickListener__mHandleclickSavePasswordAndroidViewViewOnClickListener = (((mHandleclickSavePasswordAndroidViewViewOnClickListener == null) ? (mHandleclickSavePasswordAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandleclickSavePasswordAndroidViewViewOnClickListener).setValue(Handleclick));
                // read Handleclick::doneDialog
                AndroidViewViewOnClickListener__mHandleclickDoneDialogAndroidViewViewOnClickListener = (((mHandleclickDoneDialogAndroidViewViewOnClickListener == null) ? (mHandleclickDoneDialogAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandleclickDoneDialogAndroidViewViewOnClickListener).setValue(Handleclick));
                // read Handleclick::dismissDialog
                AndroidViewViewOnClickListener__mHandleclickDismissDialogAndroidViewViewOnClickListener = (((mHandleclickDismissDialogAndroidViewViewOnClickListener == null) ? (mHandleclickDismissDialogAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandleclickDismissDialogAndroidViewViewOnClickListener).setValue(Handleclick));
            }
        }
        // Runs even when the handler is null; the three views then receive a null listener and
        // lose any earlier click handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnCross.setOnClickListener(AndroidViewViewOnClickListener__mHandleclickDismissDialogAndroidViewViewOnClickListener);
            this.btnDone.setOnClickListener(AndroidViewViewOnClickListener__mHandleclickDoneDialogAndroidViewViewOnClickListener);
            this.tvSavePass.setOnClickListener(AndroidViewViewOnClickListener__mHandleclickSavePasswordAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private DialogListiner value;

        /**
         * Returns null for a null handler so the caller installs no listener; otherwise it returns
         * this same reused instance, now pointing at the new handler.
         */
        public OnClickListenerImpl setValue(DialogListiner value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view to the handler's savePassword.
            this.value.savePassword(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private DialogListiner value;

        public OnClickListenerImpl1 setValue(DialogListiner value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Same pattern as above, forwarding to doneDialog for the done button.
            this.value.doneDialog(arg0);
        }
    }

    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private DialogListiner value;

        public OnClickListenerImpl2 setValue(DialogListiner value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Same pattern, forwarding to dismissDialog for the close icon.
            this.value.dismissDialog(arg0);
        }
    }
}
