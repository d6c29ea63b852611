/*
 * Base binding for a save-as dialog with a name EditText, a message TextView and save and cancel
 * buttons, holding a DialogViewModel variable that a subclass stores through setHandleclick.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

public abstract class SaveasDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.EditText etConfigName;
    public final android.widget.Button tvCancel;
    public final android.widget.TextView tvMessage;
    public final android.widget.Button tvSave;
    /**
     * Stays null until setHandleclick runs; the subclass reads it again on every click instead of
     * caching it.
     */
    protected galravia.android.com.galravia.viewmodel.DialogViewModel mHandleclick;

    protected SaveasDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etConfigName
        , android.widget.Button tvCancel
        , android.widget.TextView tvMessage
        , android.widget.Button tvSave
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etConfigName = etConfigName;
        this.tvCancel = tvCancel;
        this.tvMessage = tvMessage;
        this.tvSave = tvSave;
    }
    public abstract void setHandleclick(galravia.android.com.galravia.viewmodel.DialogViewModel Handleclick);

    public galravia.android.com.galravia.viewmodel.DialogViewModel getHandleclick() {
        return mHandleclick;
    }
}
