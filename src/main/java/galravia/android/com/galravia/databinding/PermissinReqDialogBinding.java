package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.ui.interfaces.DialogListiner;

/**
 * Holds the permission request dialog's allow and deny buttons. Their clicks go to the
 * DialogListiner set through setHandleclick.
 */
public abstract class PermissinReqDialogBinding extends ViewDataBinding {
    public final Button tvAllow;
    public final Button tvDeny;
    protected DialogListiner mHandleclick;

    protected PermissinReqDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        Button tvAllow, Button tvDeny) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAllow = tvAllow;
        this.tvDeny = tvDeny;
    }

    /**
     * Null is accepted; both buttons then lose their click listeners on the next bind.
     */
    public abstract void setHandleclick(DialogListiner Handleclick);
}
