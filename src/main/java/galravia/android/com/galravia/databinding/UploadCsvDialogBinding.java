package galravia.android.com.galravia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only the list of saved CSV files. There are no bindable variables.
 */
public abstract class UploadCsvDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcView;

  protected UploadCsvDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcView = rcView;
  }
}
