package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;
import galravia.android.com.galravia.generated.callback.OnClickListener;
import galravia.android.com.galravia.ui.keyboard.CustomKeyboardView;
import galravia.android.com.galravia.viewmodel.DeviceBaseViewModel;

public class DeviceAttachActivityBindingImpl extends DeviceAttachActivityBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar layout is included inside the content column (slot 1) and bound into slot
        // 7 by its own binding class.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1,
            new String[] {"device_attach_toolbar"},
            new int[] {7},
            new int[] {R.layout.device_attach_toolbar});
        // Slot 0 is the root DrawerLayout. Slots 1 to 6 (the content column, read, write, save,
        // load and the bottom logo) are found by tag; the views below are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.bottom_layout, 9);
        sViewsWithIds.put(R.id.layout_action_view, 10);
        sViewsWithIds.put(R.id.tv_upload_sensor, 11);
        sViewsWithIds.put(R.id.keyboard, 12);
        sViewsWithIds.put(R.id.dialogKeyboard, 13);
        sViewsWithIds.put(R.id.drawer, 14);
        sViewsWithIds.put(R.id.iv_logo, 15);
        sViewsWithIds.put(R.id.rc_menu, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final Button mboundView4;
    @NonNull
    private final Button mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;

    public DeviceAttachActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, indices 0 to 16, including the included toolbar binding in slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DeviceAttachActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included toolbar binding.
        super(bindingComponent, root, 1
            , (CardView) bindings[9]
            , (FrameLayout) bindings[8]
            , (CustomKeyboardView) bindings[13]
            , (LinearLayout) bindings[14]
            , (DrawerLayout) bindings[0]
            , (ImageView) bindings[15]
            , (CustomKeyboardView) bindings[12]
            , (LinearLayout) bindings[10]
            , (DeviceAttachToolbarBinding) bindings[7]
            , (RecyclerView) bindings[16]
            , (ImageView) bindings[6]
            , (Button) bindings[2]
            , (TextView) bindings[11]
            , (Button) bindings[3]
            );
        this.drawerLayout.setTag(null);
        setContainedBinding(this.layoutToobar);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.tvBottomIcon.setTag(null);
        this.tvReadView.setTag(null);
        this.tvWriteView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; 0x1 is the toolbar binding and 0x2 the handler.
                mDirtyFlags = 0x4L;
        }
        layoutToobar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToobar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((DeviceBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable DeviceBaseViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The bottom bar callbacks read mHandler at tap time; the bit makes the next pass hand
            // the new handler to the toolbar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutToobar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutToobar((DeviceAttachToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToobar(DeviceAttachToolbarBinding LayoutToobar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceBaseViewModel handler = mHandler;

        // The bottom bar listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView4.setOnClickListener(mCallback3);
            this.mboundView5.setOnClickListener(mCallback4);
            this.tvBottomIcon.setOnClickListener(mCallback5);
            this.tvReadView.setOnClickListener(mCallback1);
            this.tvWriteView.setOnClickListener(mCallback2);
        }
        // A new handler (0x2) or a full rebind (0x4) passes the handler on to the toolbar.
        if ((dirtyFlags & 0x6L) != 0) {

            this.layoutToobar.setHandler(handler);
        }
        executeBindingsOn(layoutToobar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // handler
        DeviceBaseViewModel handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = (handler) != (null);
        // A tap before a handler is set is ignored.
        if (!handlerJavaLangObjectNull) {
            return;
        }
        switch(sourceId) {
            case 1: {
                handler.readDeviceData();
                break;
            }
            case 2: {
                handler.writeToDevice();
                break;
            }
            case 3: {
                handler.saveToDb();
                break;
            }
            case 4: {
                handler.handleLoad();
                break;
            }
            case 5: {
                handler.navigateToLanding();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutToobar
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
