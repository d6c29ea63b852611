/*
 * Holds direct references to the views of a four-field PIN entry dialog as public final fields,
 * each set once by the constructor, along with the dialog's click handler variable. A subclass
 * finds the views in the inflated layout and passes them in. The component, the root and the count
 * of observed local fields go on to the androidx ViewDataBinding base.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.ui.interfaces.DialogListiner;

public abstract class DialogPinBinding extends ViewDataBinding {
    public final ImageView btnCross;
    public final Button btnDone;
    public final EditText etPin1;
    public final EditText etPin2;
    public final EditText etPin3;
    public final EditText etPin4;
    public final LinearLayout llPin;
    public final TextView tvFlowtramag;
    public final TextView tvPassrequired;
    public final TextView tvSavePass;
    public final TextView tvTitleNewdevice;
    /**
     * Click handler for the dialog. It is assigned through the subclass's setHandleclick and is
     * protected so that subclass can read it when it rebinds the click listeners.
     */
    protected DialogListiner mHandleclick;

    protected DialogPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView btnCross, Button btnDone, EditText etPin1, EditText etPin2,
                               EditText etPin3, EditText etPin4, LinearLayout llPin, TextView tvFlowtramag,
                               TextView tvPassrequired, TextView tvSavePass, TextView tvTitleNewdevice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCross = btnCross;
        this.btnDone = btnDone;
        this.etPin1 = etPin1;
        this.etPin2 = etPin2;
        this.etPin3 = etPin3;
        this.etPin4 = etPin4;
        this.llPin = llPin;
        this.tvFlowtramag = tvFlowtramag;
        this.tvPassrequired = tvPassrequired;
        this.tvSavePass = tvSavePass;
        this.tvTitleNewdevice = tvTitleNewdevice;
    }

}
