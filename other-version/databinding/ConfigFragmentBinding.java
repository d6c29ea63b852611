/*
 * Binds a layout's views into public final fields and declares two bindable variables that a
 * subclass must support: a LiveReadingFragment handler and a click listener. The views are a
 * constraint container, a line chart, image views, an image button, text views, a relative layout,
 * a linear layout and a progress bar. A subclass finds the views, passes them to the constructor
 * once, and implements the two abstract setters so that assigning a variable schedules a rebind.
 * Callers read views straight from the fields and set the variables through the setters.
 */
package galravia.android.com.galravia.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import galravia.android.com.galravia.ui.LiveReadingFragment;

public abstract class ConfigFragmentBinding extends ViewDataBinding {

    public final ConstraintLayout fragContainer;
    public final LineChart graph;
    public final ImageView ivLeftIcon;
    public final ImageButton ivRightIcon;
    public final ImageView ivStatusColor;
    public final LinearLayout llProgressBar;
    public final ProgressBar progressBar;
    public final TextView textView10;
    public final TextView textView9;
    public final RelativeLayout tvFlowRate;
    public final TextView tvFrUnit;
    public final TextView tvFrValue;
    public final TextView tvTemperature;
    public final TextView tvTemperatureUnit;
    public final TextView tvTemperatureValue;
    public final TextView tvTitle;
    public final TextView tvYAxisVol;
    /**
     * Protected and bindable with no getter here; only a subclass setter writes it, and the
     * subclass reads it when a click arrives.
     */
    @Bindable
    protected LiveReadingFragment mHandler;
    @Bindable
    protected View.OnClickListener mListener;

    /**
     * The views are stored once and the fields are final, so each field points at the same view
     * for the life of the binding; _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected ConfigFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout fragContainer, LineChart graph, ImageView ivLeftIcon, ImageButton ivRightIcon, ImageView ivStatusColor, LinearLayout llProgressBar, ProgressBar progressBar, TextView textView10, TextView textView9, RelativeLayout tvFlowRate, TextView tvFrUnit, TextView tvFrValue, TextView tvTemperature, TextView tvTemperatureUnit, TextView tvTemperatureValue, TextView tvTitle, TextView tvYAxisVol) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragContainer = fragContainer;
        this.graph = graph;
        this.ivLeftIcon = ivLeftIcon;
        this.ivRightIcon = ivRightIcon;
        this.ivStatusColor = ivStatusColor;
        this.llProgressBar = llProgressBar;
        this.progressBar = progressBar;
        this.textView10 = textView10;
        this.textView9 = textView9;
        this.tvFlowRate = tvFlowRate;
        this.tvFrUnit = tvFrUnit;
        this.tvFrValue = tvFrValue;
        this.tvTemperature = tvTemperature;
        this.tvTemperatureUnit = tvTemperatureUnit;
        this.tvTemperatureValue = tvTemperatureValue;
        this.tvTitle = tvTitle;
        this.tvYAxisVol = tvYAxisVol;
    }

    /**
     * Implementations store the handler and request a rebind; the handler is what icon clicks are
     * routed to.
     */
    public abstract void setHandler(LiveReadingFragment handler);

    /**
     * Implementations store the listener and request a rebind so the listener reaches the view it
     * is bound to.
     */
    public abstract void setListener(View.OnClickListener listener);
}
