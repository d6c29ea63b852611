/*
 * Finds the calibration screen's views for FragmentCalibrationBinding: eleven by id at slots 1 to
 * 11, and the InteractionView root at slot 0. No variables or expressions are bound, so the dirty
 * flag only records whether a bind is pending, and executeBindings just clears it.
 */
package galravia.android.com.galravia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.utils.InteractionView;

public class FragmentCalibrationBindingImpl extends FragmentCalibrationBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot numbers follow these entries. The constructor then reorders them into the parent's
    // parameter order; for example, slot 10 becomes btnResetFlow, the first view argument.
    sViewsWithIds.put(R.id.scrollContainer, 1);
    sViewsWithIds.put(R.id.guideline4, 2);
    sViewsWithIds.put(R.id.textView11, 3);
    sViewsWithIds.put(R.id.tv_start_flowRate, 4);
    sViewsWithIds.put(R.id.textView13, 5);
    sViewsWithIds.put(R.id.tv_start_volumetric_callibration, 6);
    sViewsWithIds.put(R.id.textView15, 7);
    sViewsWithIds.put(R.id.tv_start_zero_flow, 8);
    sViewsWithIds.put(R.id.tv_msg_recal, 9);
    sViewsWithIds.put(R.id.btn_reset_flow, 10);
    sViewsWithIds.put(R.id.btn_rest_zero, 11);
  }

  /**
   * Starts at -1 so hasPendingBindings reports true until the first bind.
   */
  private long mDirtyFlags = -1L;

  public FragmentCalibrationBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Twelve slots: the root plus the eleven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentCalibrationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[10],
        (Button) bindings[11], (Guideline) bindings[2],
        (InteractionView) bindings[0],
        (ScrollView) bindings[1], (TextView) bindings[3],
        (TextView) bindings[5], (TextView) bindings[7],
        (TextView) bindings[9], (Button) bindings[4],
        (Button) bindings[6], (Button) bindings[8]);
    // Only the root's tag is cleared. setRootTag then attaches this binding to the root view so it
    // can be found from that view later.
    this.interactionView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    // There is nothing to apply, so clearing the flag is the whole bind. hasPendingBindings then
    // returns false until invalidateAll sets 0x1 again.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
