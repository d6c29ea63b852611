/*
 * Binds a config editing row. The title and flow-rate texts are not found by id, while the
 * spinner, divider, save button and password field are. There are no variables, so each rebind
 * with a pending flag only resets both texts to null through TextViewBindingAdapter.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.georgfischer.configtool.R;

public class EditConfigAdapterBindingImpl extends EditConfigAdapterBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 6 are found by id. Slot 0 is the RelativeLayout root, and slots 1 and 2 are the
    // title and flow-rate texts.
    sViewsWithIds.put(R.id.sp_flow_rate, 3);
    sViewsWithIds.put(R.id.view_divider, 4);
    sViewsWithIds.put(R.id.btn_save, 5);
    sViewsWithIds.put(R.id.et_password, 6);
  }

  // views
  private final RelativeLayout mboundView0;

  /**
   * Starts with every bit set, so the first executeBindings pass runs the text reset.
   */
  private long mDirtyFlags = -1L;

  public EditConfigAdapterBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private EditConfigAdapterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[5],
        (EditText) bindings[6], (TextView) bindings[2],
        (Spinner) bindings[3], (TextView) bindings[1],
        (View) bindings[4]);
    this.flowRateValue.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only 0x2, which still passes the 0x3 test in executeBindings.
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
    return variableSet;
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
    // Both texts are set to null, so after invalidateAll any text placed there by other code is
    // cleared on the next bind.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.flowRateValue, null);
      TextViewBindingAdapter.setText(this.tvTitle, null);
    }
  }
}
