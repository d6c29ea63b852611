/*
 * Holds the list view and the Allow button of an edit-config screen, plus the EditConfigViewModel
 * variable. The subclass supplies the views and sets the view model field.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import galravia.android.com.galravia.viewmodel.EditConfigViewModel;

public abstract class EditConfigFragBinding extends ViewDataBinding {
  public final RecyclerView rvView;

  public final Button tvAllow;

  protected EditConfigViewModel mEditConfig;

  protected EditConfigFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvView, Button tvAllow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvView = rvView;
    this.tvAllow = tvAllow;
  }
}
