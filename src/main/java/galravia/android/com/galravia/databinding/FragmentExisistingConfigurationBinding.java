/*
 * Abstract binding that exposes four views of a layout as public final fields (two buttons, a
 * LinearLayout and a RecyclerView) and declares one bindable ExistingViewModel variable. A
 * subclass resolves the views, passes them to the protected constructor and implements
 * setMHandler; getMHandler here returns whatever that setter last stored.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import galravia.android.com.galravia.viewmodel.ExistingViewModel;

public abstract class FragmentExisistingConfigurationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLoad;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final LinearLayout layoutBtnView;

  @NonNull
  public final RecyclerView rvExistingConfiguration;

  /**
   * Written by the subclass's setMHandler; it stays null until a model is set.
   */
  @Bindable
  protected ExistingViewModel mMHandler;

  /**
   * Views arrive in alphabetical field order and are stored as given.
   */
  protected FragmentExisistingConfigurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLoad, Button btnSkip, LinearLayout layoutBtnView,
      RecyclerView rvExistingConfiguration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoad = btnLoad;
    this.btnSkip = btnSkip;
    this.layoutBtnView = layoutBtnView;
    this.rvExistingConfiguration = rvExistingConfiguration;
  }

  /**
   * The subclass implementation decides whether a new model marks the binding dirty.
   */
  public abstract void setMHandler(@Nullable ExistingViewModel MHandler);

  @Nullable
  public ExistingViewModel getMHandler() {
    return mMHandler;
  }
}
