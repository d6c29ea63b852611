/*
 * Binds the config layout by locating its views, attaching click listeners and re-applying them
 * when its variables change. The constructor resolves views through mapBindings, creates two fixed
 * callbacks with source ids 1 and 2, and marks the binding fully dirty. setHandler and setListener
 * OR a bit into mDirtyFlags and request a rebind. executeBindings takes and clears those bits
 * under the lock, then sets only the listeners the bits call for. Left and right icon clicks reach
 * the handler through _internalCallbackOnClick, and flow-rate container clicks go to the supplied
 * listener through a reused wrapper.
 */
package galravia.android.com.galravia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.georgfischer.configtool.R;
import com.github.mikephil.charting.charts.LineChart;

import galravia.android.com.galravia.generated.callback.OnClickListener;
import galravia.android.com.galravia.ui.LiveReadingFragment;

public class ConfigFragmentBindingImpl extends ConfigFragmentBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 through 17 of the bindings array; slots 0 to 3 are not listed here,
     * and the constructor clears the tags of those four views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frag_container, 4);
        sViewsWithIds.put(R.id.textView10, 5);
        sViewsWithIds.put(R.id.iv_status_color, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.textView9, 8);
        sViewsWithIds.put(R.id.tv_fr_value, 9);
        sViewsWithIds.put(R.id.tv_fr_unit, 10);
        sViewsWithIds.put(R.id.tv_temperature, 11);
        sViewsWithIds.put(R.id.tv_temperature_value, 12);
        sViewsWithIds.put(R.id.tv_temperature_unit, 13);
        sViewsWithIds.put(R.id.tv_y_axis_vol, 14);
        sViewsWithIds.put(R.id.graph, 15);
        sViewsWithIds.put(R.id.ll_progress_bar, 16);
        sViewsWithIds.put(R.id.progress_bar, 17);
    }
    private final RelativeLayout mboundView0;
    private OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;
    // 1: handler.handleDrawer()
    private final View.OnClickListener mCallback25;
    // 2: handler.editConfigFragment()
    private final View.OnClickListener mCallback26;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ConfigFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the length of the bindings array, one more than the highest slot (17) in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ConfigFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot the view was mapped to; a wrong index gives a
        // ClassCastException or hands the wrong view to a field. Zero local fields matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (LineChart) bindings[15]
            , (ImageView) bindings[1]
            , (ImageButton) bindings[2]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[16]
            , (ProgressBar) bindings[17]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            );
        // The views in slots 0 to 3 have their tags cleared after lookup; setRootTag then
        // associates this binding with the root view.
        this.ivLeftIcon.setTag(null);
        this.ivRightIcon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFlowRate.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 1);
        mCallback26 = new OnClickListener(this, 2);
        // Sets the initial-bind bit so the first executeBindings attaches the icon callbacks and
        // the container listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, but 0x4 alone passes both 0x6 checks (0x4 & 0x6 =
                // 0x4), so the listener is still re-applied.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1, so even a fresh instance reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 1 = handler, 7 = listener
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 1 and 7 match those passed to notifyPropertyChanged in the setters; any other id
        // returns false so the caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((LiveReadingFragment) variable);
        }
        else if (7 == variableId) {
            setListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(LiveReadingFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No executeBindings check depends on 0x1 alone, because the icon callbacks read
            // mHandler only when clicked, so a new handler takes effect without reattaching
            // anything.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListener(View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x2 passes both 0x6 checks, so the flow-rate container receives the new listener on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock means a setter running during the pass sets fresh
            // bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveReadingFragment handler = mHandler;
        View.OnClickListener listener = mListener;
        OnClickListenerImpl listenerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0) {
                // With a null listener the wrapper local stays null, so the container's click
                // listener is cleared; otherwise one wrapper instance is reused and repointed.
                if (listener != null) {
                    listenerOnClickAndroidViewViewOnClickListener = ((mListenerOnClickAndroidViewViewOnClickListener == null) ? (mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOnClickAndroidViewViewOnClickListener).setValue(listener);
                }
        }
        // Runs only for the initial bind or invalidateAll; the icon callbacks never need replacing
        // since they look up the handler on each click.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivLeftIcon.setOnClickListener(mCallback25);
            this.ivRightIcon.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvFlowRate.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        LiveReadingFragment handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = (handler) != (null);
        if (sourceId == 1) {
            // Clicks that arrive while no handler is set are ignored.
            if (handlerJavaLangObjectNull) {
                handler.handleDrawer();
            }
        }
        else if (sourceId == 2) {
            if (handlerJavaLangObjectNull) {
                handler.editConfigFragment();
            }
        }
    }
    // Listener Impl
    public static class OnClickListenerImpl implements View.OnClickListener{
        private View.OnClickListener value;
        /**
         * Returning null for a null value lets the caller attach no listener instead of a wrapper
         * that would fail on click.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // No null check here; this relies on setValue having received a non-null listener,
            // which the caller checks before wrapping.
            this.value.onClick(arg0);        }
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): listener
        flag 2 (0x4L): initial bind
    flag mapping end*/
}
