/*
 * Holds references to a save dialog's views: a close icon, a done button, a name field, a
 * container layout and a no-thanks text. The constructor stores the views a subclass looks up and
 * passes the binding component, root and observed-field count to ViewDataBinding. No binding
 * variables are declared here.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogSaveBinding extends ViewDataBinding {
    public final ImageView btnCross;
    public final Button done;
    public final EditText etSaveName;
    public final LinearLayout layout;
    public final TextView noThanks;

    protected DialogSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView btnCross, Button done, EditText etSaveName, LinearLayout layout,
                                TextView noThanks) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCross = btnCross;
        this.done = done;
        this.etSaveName = etSaveName;
        this.layout = layout;
        this.noThanks = noThanks;
    }

}
