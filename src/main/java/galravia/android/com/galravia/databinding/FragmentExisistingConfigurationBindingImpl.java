/*
 * Concrete binding that wires the two buttons of its layout to an ExistingViewModel. Construction
 * maps the views, creates two click callbacks numbered 1 and 2 that report back to
 * _internalCallbackOnClick, and calls invalidateAll. The first executeBindings then attaches
 * callback 1 to btnLoad and callback 2 to btnSkip. On a click, the callback reads mMHandler at
 * that moment and calls handleLoadEvent or handleSkip, and does nothing while the model is null,
 * so setMHandler can run before or after the first binding pass.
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
 * Implementing Listener lets each callback object forward its click here together with the source
 * id it was created with.
 */
public class FragmentExisistingConfigurationBindingImpl extends FragmentExisistingConfigurationBinding implements galravia.android.com.galravia.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the RecyclerView and the button container are looked up by id; the root and both
        // buttons fill slots 0 to 2 without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_existing_configuration, 3);
        sViewsWithIds.put(R.id.layout_btn_view, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;

    public FragmentExisistingConfigurationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 for the root CardView, 1 and 2 for the buttons, and 3 and 4 for the
        // entries in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentExisistingConfigurationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // The buttons and the root are mapped through tags from the layout; those tags are cleared
        // here once the views are held by this binding.
        this.btnLoad.setTag(null);
        this.btnSkip.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 2);
        mCallback2 = new galravia.android.com.galravia.generated.callback.OnClickListener(this, 1);
        // Must run after both callbacks exist, because the pass it schedules attaches them to the
        // buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; it is the only bit that makes executeBindings set the
                // click listeners.
                mDirtyFlags = 0x2L;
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
        // Returns true only for the mHandler variable id; a value of another type fails the cast.
        boolean variableSet = true;
        // 10 is the id of the "mHandler" variable
        if (BR.mHandler == variableId) {
            setMHandler((galravia.android.com.galravia.viewmodel.ExistingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMHandler(@Nullable galravia.android.com.galravia.viewmodel.ExistingViewModel MHandler) {
        this.mMHandler = MHandler;
        synchronized(this) {
            // 0x1 records a model change, but executeBindings binds nothing for it because the
            // callbacks read mMHandler only when clicked.
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's observers before the rebind is scheduled.
        notifyPropertyChanged(BR.mHandler);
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
        // sets its bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, so the listeners are attached; a later
        // setMHandler alone leaves 0x1 and this block is skipped, since the listeners only need
        // setting once.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnLoad.setOnClickListener(mCallback2);
            this.btnSkip.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the source id fixed when the callback was created; any other id falls
        // through and does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // mHandler != null
                boolean mHandlerJavaLangObjectNull = false;
                // mHandler
                galravia.android.com.galravia.viewmodel.ExistingViewModel mHandler = mMHandler;



                // A click before any model is set, or after it is set to null, is dropped without
                // effect.
                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {




                    mHandler.handleSkip();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // mHandler != null
                boolean mHandlerJavaLangObjectNull = false;
                // mHandler
                galravia.android.com.galravia.viewmodel.ExistingViewModel mHandler = mMHandler;



                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {




                    mHandler.handleLoadEvent();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
