/*
 * Binding base that holds one non-null RecyclerView from an inflated layout; a subclass passes the
 * binding component, root view, observed-field count and that RecyclerView to the protected
 * constructor, which hands the first three to ViewDataBinding and stores the view.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentChangeLangaugeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvChangeLangauge;

  protected FragmentChangeLangaugeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvChangeLangauge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvChangeLangauge = rvChangeLangauge;
  }
}
