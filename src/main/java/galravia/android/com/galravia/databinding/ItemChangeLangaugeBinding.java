/*
 * Abstract binding for a language-list item layout that holds six public view references. Each is
 * set once in the constructor, and the subclass decides which inflated view fills which field.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemChangeLangaugeBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clayoutChild;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideLine;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final android.widget.ImageView ivSelect;
    @NonNull
    public final android.widget.TextView tvSubtxt;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Stores each view after the base class receives the root and the local field count. guideLine
     * and guideline are two distinct Guideline views that differ only in the case of their names.
     */
    protected ItemChangeLangaugeBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                        int _localFieldCount, @NonNull androidx.constraintlayout.widget.ConstraintLayout clayoutChild,
                                        @NonNull androidx.constraintlayout.widget.Guideline guideLine, @NonNull androidx.constraintlayout.widget.Guideline guideline,
                                        @NonNull android.widget.ImageView ivSelect, @NonNull android.widget.TextView tvSubtxt,
                                        @NonNull android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clayoutChild = clayoutChild;
        this.guideLine = guideLine;
        this.guideline = guideline;
        this.ivSelect = ivSelect;
        this.tvSubtxt = tvSubtxt;
        this.tvTitle = tvTitle;
    }

}
