/*
 * Concrete binding that routes clicks from three views of its layout. The two icons get fixed
 * callbacks, created in the constructor with source ids 1 and 2, which look up mHandler at click
 * time and call handleDrawer or editConfigFragment. The tvFlowRate view instead gets the listener
 * variable, wrapped in a reusable OnClickListenerImpl. The setters OR their bit into mDirtyFlags
 * (0x1 for the listener, 0x2 for the handler) and invalidateAll sets 0x4. executeBindings takes a
 * snapshot of the flags under the lock, reattaches the icon callbacks only when 0x4 is set, and
 * rewraps the listener when 0x1 or 0x4 is set.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;

/**
 * As the Listener, this binding receives every icon click along with its callback's source id.
 */
public class FragmentLiveReadingBindingImpl extends FragmentLiveReadingBinding implements galravia.android.com.galravia.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 3 (the root, both icons and tvFlowRate) have no entry here; together with
        // these 18 ids they fill the 22 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frag_container, 4);
        sViewsWithIds.put(R.id.textView10, 5);
        sViewsWithIds.put(R.id.iv_status_color, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.textView9, 8);
        sViewsWithIds.put(R.id.floatRateValue, 9);
        sViewsWithIds.put(R.id.tv_fr_unit, 10);
        sViewsWithIds.put(R.id.totalizerLayout, 11);
        sViewsWithIds.put(R.id.permanentTotalizerLabel, 12);
        sViewsWithIds.put(R.id.permanentTotalizerValue, 13);
        sViewsWithIds.put(R.id.totalizerUnit, 14);
        sViewsWithIds.put(R.id.resettableTotalizerLabel, 15);
        sViewsWithIds.put(R.id.resettableTotalizerValue, 16);
        sViewsWithIds.put(R.id.resetTotalizer, 17);
        sViewsWithIds.put(R.id.resettableTotalizerUnit, 18);
        sViewsWithIds.put(R.id.ll_progress_bar, 19);
        sViewsWithIds.put(R.id.progress_bar, 20);
        sViewsWithIds.put(R.id.graph, 21);
    }
    // variables
    private OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback12;

    public FragmentLiveReadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers follow the table above; for example, floatRateValue is slot 9 and graph is slot
     * 21, while slot 0, the root, becomes interactionView.
     */
    private FragmentLiveReadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.github.mikephil.charting.charts.LineChart) bindings[21]
            , (galravia.android.com.galravia.utils.InteractionView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        // These four views are mapped through layout tags rather than ids; the tags are cleared
        // once the views are held by this binding.
        this.interactionView.setTag(null);
        this.ivLeftIcon.setTag(null);
        this.ivRightIcon.setTag(null);
        this.tvFlowRate.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 1);
        mCallback12 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 2);
        // Called last, so the first pass finds both callbacks already created.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value; 0x4 is the only bit that makes
                // executeBindings attach the icon callbacks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the listener and handler ids and false otherwise; a value of the
        // wrong type fails the cast.
        boolean variableSet = true;
        // 9 is the id of the "listener" variable, 8 of "handler"
        if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((galravia.android.com.galravia.ui.LiveReadingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x1 makes executeBindings rewrap the listener and reattach it to tvFlowRate.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable galravia.android.com.galravia.ui.LiveReadingFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x2 is set, but no block in executeBindings tests it, because the handler is read
            // only when an icon is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags together under the lock, so a setter running during this pass
        // sets its bit again and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the null check and the wrapping use the same listener.
        android.view.View.OnClickListener listener = mListener;
        android.view.View.OnClickListener listenerOnClickAndroidViewViewOnClickListener = null;

        // 0x5 combines the listener bit 0x1 with the full-rebind bit 0x4; for example, flags of
        // 0x2 from setHandler alone skip both listener blocks.
        if ((dirtyFlags & 0x5L) != 0) {


            // The wrapper is created on first use and reused afterwards, and setValue returns it
            // holding the new listener; with a null listener the local stays null.
            if (listener != null) {
                // read listener.onClick(android.view.View)
                listenerOnClickAndroidViewViewOnClickListener = (((mListenerOnClickAndroidViewViewOnClickListener == null) ? (mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOnClickAndroidViewViewOnClickListener).setValue(listener));
            }
        }
        // Only a full rebind reattaches the icon callbacks, since they never change after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivLeftIcon.setOnClickListener(mCallback11);
            this.ivRightIcon.setOnClickListener(mCallback12);
        }
        // Uses the same mask as the block above, so a null listener passes null here and removes
        // any click listener from tvFlowRate.
        if ((dirtyFlags & 0x5L) != 0) {

            this.tvFlowRate.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1 and 2 come from the constructor; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // mHandler != null
                boolean mHandlerJavaLangObjectNull = false;
                // mHandler
                galravia.android.com.galravia.ui.LiveReadingFragment mHandler = this.mHandler;



                // A click while no handler is set is ignored.
                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {




                    mHandler.handleDrawer();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // mHandler != null
                boolean mHandlerJavaLangObjectNull = false;
                // mHandler
                galravia.android.com.galravia.ui.LiveReadingFragment mHandler = this.mHandler;



                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {




                    mHandler.editConfigFragment();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The wrapped listener; it is replaced on each pass that runs the listener block.
         */
        private android.view.View.OnClickListener value;
        /**
         * Returns this wrapper for a non-null value and null otherwise, so the view receives null
         * rather than an empty wrapper; the field is overwritten in both cases.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click to the listener stored by the latest setValue.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
