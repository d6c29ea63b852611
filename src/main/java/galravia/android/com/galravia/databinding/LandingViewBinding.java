/*
 * Abstract binding for the landing layout. It holds five public view references fixed at
 * construction plus a LandingFragment handler. The handler's setter is left to the subclass so
 * that setting it can also schedule a rebind.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import galravia.android.com.galravia.ui.LandingFragment;

public abstract class LandingViewBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView cVBuildOffline;
    @NonNull
    public final androidx.cardview.widget.CardView cVSearchNearby;
    @NonNull
    public final android.widget.LinearLayout layoutParent;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvExistingDevices;
    /**
     * Starts null. The subclass's click dispatch reads this field at the moment of each click, and
     * getHandler returns it as stored.
     */
    protected LandingFragment mHandler;

    /**
     * Stores the views after the base class receives the root and local field count. The handler
     * stays null until setHandler runs.
     */
    protected LandingViewBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                 int _localFieldCount, @NonNull androidx.cardview.widget.CardView cVBuildOffline,
                                 @NonNull androidx.cardview.widget.CardView cVSearchNearby, @NonNull android.widget.LinearLayout layoutParent,
                                 @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView tvExistingDevices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cVBuildOffline = cVBuildOffline;
        this.cVSearchNearby = cVSearchNearby;
        this.layoutParent = layoutParent;
        this.recyclerView = recyclerView;
        this.tvExistingDevices = tvExistingDevices;
    }
    public abstract void setHandler(@Nullable LandingFragment handler);

    @Nullable
    public LandingFragment getHandler() {
        return mHandler;
    }

}
