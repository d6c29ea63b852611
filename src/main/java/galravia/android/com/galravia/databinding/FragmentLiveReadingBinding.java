/*
 * Abstract binding for a layout with a line chart, two header icons, text views, a totalizer reset
 * button and a progress indicator. Each view with an id becomes a public final field. Two bindable
 * variables carry a click listener and a LiveReadingFragment handler. A subclass resolves the
 * views, supplies them in the constructor's alphabetical parameter order and implements both
 * setters, so the subclass decides whether setting a variable reaches the views; the getters here
 * only return the stored references.
 */
package galravia.android.com.galravia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import galravia.android.com.galravia.ui.LiveReadingFragment;
import galravia.android.com.galravia.utils.InteractionView;

public abstract class FragmentLiveReadingBinding extends ViewDataBinding {
  @NonNull
  public final TextView floatRateValue;

  @NonNull
  public final ConstraintLayout fragContainer;

  @NonNull
  public final LineChart graph;

  @NonNull
  public final InteractionView interactionView;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageButton ivRightIcon;

  @NonNull
  public final ImageView ivStatusColor;

  @NonNull
  public final LinearLayout llProgressBar;

  @NonNull
  public final TextView permanentTotalizerLabel;

  @NonNull
  public final TextView permanentTotalizerValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button resetTotalizer;

  @NonNull
  public final TextView resettableTotalizerLabel;

  @NonNull
  public final TextView resettableTotalizerUnit;

  @NonNull
  public final TextView resettableTotalizerValue;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ConstraintLayout totalizerLayout;

  @NonNull
  public final TextView totalizerUnit;

  @NonNull
  public final RelativeLayout tvFlowRate;

  @NonNull
  public final TextView tvFrUnit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Click-listener variable, null until set; the subclass decides which view receives it.
   */
  @Bindable
  protected View.OnClickListener mListener;

  /**
   * Handler variable, also nullable; it is read by the subclass, not by this class.
   */
  @Bindable
  protected LiveReadingFragment mHandler;

  /**
   * The 22 views arrive in alphabetical field order, so textView10 comes before textView9; many
   * share the TextView type, so a reordered argument still compiles but stores the wrong view in a
   * field.
   */
  protected FragmentLiveReadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView floatRateValue, ConstraintLayout fragContainer, LineChart graph,
      InteractionView interactionView, ImageView ivLeftIcon, ImageButton ivRightIcon,
      ImageView ivStatusColor, LinearLayout llProgressBar, TextView permanentTotalizerLabel,
      TextView permanentTotalizerValue, ProgressBar progressBar, Button resetTotalizer,
      TextView resettableTotalizerLabel, TextView resettableTotalizerUnit,
      TextView resettableTotalizerValue, TextView textView10, TextView textView9,
      ConstraintLayout totalizerLayout, TextView totalizerUnit, RelativeLayout tvFlowRate,
      TextView tvFrUnit, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatRateValue = floatRateValue;
    this.fragContainer = fragContainer;
    this.graph = graph;
    this.interactionView = interactionView;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.ivStatusColor = ivStatusColor;
    this.llProgressBar = llProgressBar;
    this.permanentTotalizerLabel = permanentTotalizerLabel;
    this.permanentTotalizerValue = permanentTotalizerValue;
    this.progressBar = progressBar;
    this.resetTotalizer = resetTotalizer;
    this.resettableTotalizerLabel = resettableTotalizerLabel;
    this.resettableTotalizerUnit = resettableTotalizerUnit;
    this.resettableTotalizerValue = resettableTotalizerValue;
    this.textView10 = textView10;
    this.textView9 = textView9;
    this.totalizerLayout = totalizerLayout;
    this.totalizerUnit = totalizerUnit;
    this.tvFlowRate = tvFlowRate;
    this.tvFrUnit = tvFrUnit;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so the subclass can mark the binding dirty and schedule a rebind when the listener
   * changes.
   */
  public abstract void setListener(@Nullable View.OnClickListener listener);

  /**
   * Returns the value last stored by the subclass's setter, or null.
   */
  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  /**
   * Same pattern as setListener, for the handler variable.
   */
  public abstract void setHandler(@Nullable LiveReadingFragment handler);

  /**
   * Returns the stored handler, or null if none has been set.
   */
  @Nullable
  public LiveReadingFragment getHandler() {
    return mHandler;
  }
}
