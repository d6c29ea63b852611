/*
 * Base binding for a layout with a ConstraintLayout, an ImageView and a title TextView, holding
 * one Configurations variable that a subclass stores and binds through setDevices.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import galravia.android.com.galravia.model.Configurations;

public abstract class RecycleFragmentBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout constrainChild;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView tvTitle;
    /**
     * Written only by the subclass's setDevices; getDevices returns it as is, which is null until
     * something is set.
     */
    protected Configurations mDevices;

    protected RecycleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constrainChild
        , android.widget.ImageView imageView
        , android.widget.TextView tvTitle
        ) {
        // The local field count is passed through to the base ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.constrainChild = constrainChild;
        this.imageView = imageView;
        this.tvTitle = tvTitle;
    }
    public abstract void setDevices(galravia.android.com.galravia.model.Configurations Devices);

    public galravia.android.com.galravia.model.Configurations getDevices() {
        return mDevices;
    }
}
