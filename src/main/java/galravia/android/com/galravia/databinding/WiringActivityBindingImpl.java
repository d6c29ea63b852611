/*
 * Binds a wiring layout's button and two text views to click methods of a WiringActivity. The
 * button goes through _internalCallbackOnClick to handleFullView. The two text views get wrapper
 * listeners that forward to switchSkip and switchNext. setHandleClick stores the activity, sets
 * bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears
 * the bits under the lock and reattaches listeners to match. The arrow views and the ViewPager are
 * only located and exposed.
 */
package galravia.android.com.galravia.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;
import galravia.android.com.galravia.generated.callback.OnClickListener;
import galravia.android.com.galravia.view.WiringActivity;

public class WiringActivityBindingImpl extends WiringActivityBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 6 hold the arrows and the pager; slots 0 to 3 are the root, the button and
        // the two text views, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_arrow_left, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.iv_arrow_right, 6);
    }
    private final LinearLayout mboundView0;
    // 1: handleClick.handleFullView()
    private final View.OnClickListener mCallback1;
    private final Button mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private OnClickListenerImpl mHandleClickSwitchNextAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandleClickSwitchSkipAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public WiringActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the bindings array length, one past the highest slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WiringActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The constructor order is left arrow, right arrow, pager, so the indexes run 4, 6, 5 to
        // match their slots.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (ViewPager) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x2 check and the 0x3 check (0x2 & 0x3 = 0x2), so a full
                // rebind reattaches all three listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at -1, so a new instance reports pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable id BR.handleclick = handleClick
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than BR.handleclick, telling the caller the variable is
        // not part of this layout.
        boolean variableSet = true;
        // The id must match the one passed to notifyPropertyChanged in setHandleClick.
        if (BR.handleclick == variableId) {
            setHandleClick((WiringActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandleClick(WiringActivity HandleClick) {
        this.mHandleClick = HandleClick;
        synchronized(this) {
            // 0x1 only reaches the 0x3 block, so the text view listeners are refreshed while the
            // button callback is left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handleclick);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WiringActivity handleClick = mHandleClick;
        View.OnClickListener handleClickSwitchNextAndroidViewViewOnClickListener = null;
        View.OnClickListener handleClickSwitchSkipAndroidViewViewOnClickListener = null;

        // The wrappers are filled only for a non-null activity; after setHandleClick(null) both
        // locals stay null and the 0x3 block clears the text views' listeners.
        if ((dirtyFlags & 0x3L) != 0 && handleClick != null) {
            // read handleClick::switchNext
            handleClickSwitchNextAndroidViewViewOnClickListener = (((mHandleClickSwitchNextAndroidViewViewOnClickListener == null) ? (mHandleClickSwitchNextAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandleClickSwitchNextAndroidViewViewOnClickListener).setValue(handleClick));
            // read handleClick::switchSkip
            handleClickSwitchSkipAndroidViewViewOnClickListener = (((mHandleClickSwitchSkipAndroidViewViewOnClickListener == null) ? (mHandleClickSwitchSkipAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandleClickSwitchSkipAndroidViewViewOnClickListener).setValue(handleClick));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on a full bind, because the callback reads mHandleClick at click time
            // and so follows later changes without reattaching.
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // View 2 gets the switchSkip wrapper and view 3 the switchNext wrapper.
            this.mboundView2.setOnClickListener(handleClickSwitchSkipAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handleClickSwitchNextAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        WiringActivity handleClick = mHandleClick;
        // handleClick != null
        boolean handleClickJavaLangObjectNull = (handleClick) != (null);
        // A click with no activity set does nothing.
        if (handleClickJavaLangObjectNull) {
            handleClick.handleFullView();
        }
    }
    // Listener Impl
    public static class OnClickListenerImpl implements View.OnClickListener{
        private WiringActivity value;
        public OnClickListenerImpl setValue(WiringActivity value) {
            this.value = value;
            // The null branch is not reached from executeBindings, which wraps only a non-null
            // activity.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to switchNext, relying on a non-null activity set through
            // setValue.
            this.value.switchNext(arg0);        }
    }
    // Listener Impl
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private WiringActivity value;
        public OnClickListenerImpl1 setValue(WiringActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to switchSkip under the same non-null precondition.
            this.value.switchSkip(arg0);        }
    }
    /* flag mapping
        flag 0 (0x1L): handleClick
        flag 1 (0x2L): initial bind
    flag mapping end*/
}
