/*
 * Abstract binding for a card item layout that holds six public, final view references, which the
 * subclass supplies once at construction.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTempratureBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivError;
    @NonNull
    public final android.widget.LinearLayout llData;
    @NonNull
    public final android.widget.TextView tvData;
    @NonNull
    public final android.widget.TextView tvGallon;
    @NonNull
    public final android.widget.TextView tvOperator;
    @NonNull
    public final android.widget.TextView tvType;

    /**
     * Passes the root and local field count to the base class first, then stores each view. The
     * parameters run in alphabetical order of the field names, and the subclass casts must follow
     * that order.
     */
    protected ItemTempratureBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                    int _localFieldCount, @NonNull android.widget.ImageView ivError,
                                    @NonNull android.widget.LinearLayout llData, @NonNull android.widget.TextView tvData,
                                    @NonNull android.widget.TextView tvGallon, @NonNull android.widget.TextView tvOperator,
                                    @NonNull android.widget.TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivError = ivError;
        this.llData = llData;
        this.tvData = tvData;
        this.tvGallon = tvGallon;
        this.tvOperator = tvOperator;
        this.tvType = tvType;
    }

}
