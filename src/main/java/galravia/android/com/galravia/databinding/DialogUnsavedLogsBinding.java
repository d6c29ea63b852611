/*
 * Holds references to an unsaved-logs dialog's views: a cancel text, a file name field, a
 * container layout, a save button and a title. The constructor keeps each view a subclass finds
 * and passes the binding component, root and observed-field count on to ViewDataBinding.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogUnsavedLogsBinding extends ViewDataBinding {
    public final TextView cancel;
    public final EditText filename;
    public final LinearLayout layout;
    public final Button save;
    public final TextView title;

    protected DialogUnsavedLogsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       TextView cancel, EditText filename, LinearLayout layout,
                                       Button save, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.filename = filename;
        this.layout = layout;
        this.save = save;
        this.title = title;
    }

}
