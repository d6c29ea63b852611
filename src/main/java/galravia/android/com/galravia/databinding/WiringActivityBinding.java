/*
 * Exposes two arrow image views and a ViewPager as final fields and holds one bindable
 * WiringActivity, set through the abstract setHandleClick and read back through getHandleClick.
 */
package galravia.android.com.galravia.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import galravia.android.com.galravia.view.WiringActivity;

public abstract class WiringActivityBinding extends ViewDataBinding {

    public final ImageView ivArrowLeft;
    public final ImageView ivArrowRight;
    public final ViewPager viewPager;
    @Bindable
    protected WiringActivity mHandleClick;

    protected WiringActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivArrowLeft, ImageView ivArrowRight, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrowLeft = ivArrowLeft;
        this.ivArrowRight = ivArrowRight;
        this.viewPager = viewPager;
    }

    public abstract void setHandleClick(WiringActivity handleClick);

    /**
     * Returns null until setHandleClick has stored an activity.
     */
    public WiringActivity getHandleClick() {
        return mHandleClick;
    }
}
