/*
 * Binds an edit-config screen whose Allow button saves the config through an EditConfigViewModel.
 * setEditConfig stores the view model. The button's listener is a single OnClickListener holding
 * id 1, which calls back into _internalCallbackOnClick, and that method reads the view model at
 * click time. Because of this, executeBindings attaches the listener only on a full invalidation,
 * and changing the view model needs no reattachment.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.BR;
import galravia.android.com.galravia.generated.callback.OnClickListener;
import galravia.android.com.galravia.viewmodel.EditConfigViewModel;

public class EditConfigFragBindingImpl extends EditConfigFragBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the RecyclerView is found by id; slot 0 is the CardView root and slot 1 is the button.
    sViewsWithIds.put(R.id.rv_view, 2);
  }

  // views
  private final CardView mboundView0;

  private final View.OnClickListener mCallback1;

  private long mDirtyFlags = -1L;

  public EditConfigFragBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private EditConfigFragBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[2],
        (Button) bindings[1]);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.tvAllow.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.editConfig == variableId) {
      setEditConfig((EditConfigViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setEditConfig(EditConfigViewModel EditConfig) {
    this.mEditConfig = EditConfig;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.editConfig);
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
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Checks 0x2 only, so the 0x1 bit raised by setEditConfig never reaches this branch.
    if ((dirtyFlags & 0x2L) != 0) {
      this.tvAllow.setOnClickListener(mCallback1);
    }
  }

  /**
   * sourceId is not examined, because this binding registers a single callback.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    EditConfigViewModel editConfig = mEditConfig;
    // editConfig != null
    boolean editConfigJavaLangObjectNull = false;

    // With no view model set, a click does nothing.
    editConfigJavaLangObjectNull = (editConfig) != (null);
    if (editConfigJavaLangObjectNull) {
      editConfig.saveOfflineConfig();
    }
  }
}
