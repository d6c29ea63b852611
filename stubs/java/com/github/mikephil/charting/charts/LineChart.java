// Stand-in for the MPAndroidChart library (not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A view that draws each data set of its LineData as a line through its entries, with an x axis
 * below and y axes to the left and right. All data sets are drawn against one y scale.
 * Only the newest part of the x range is shown when setVisibleXRangeMaximum is set: the window
 * starts at the x given to moveViewToX and is kept inside the axis range.
 * Touch, drag and scale settings are stored only.
 */
public class LineChart extends View {
    private static final int MAX_X_LABELS = 25;
    private static final int GRID_BACKGROUND = Color.rgb(240, 240, 240);

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    /**
     * The legend is kept so its settings can be set and read, but onDraw never draws it in this
     * stub, unlike MPAndroidChart, which draws the legend when it is enabled.
     */
    private final Legend legend = new Legend();
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private float visibleXRangeMaximum = Float.NaN;
    private float viewX = Float.NEGATIVE_INFINITY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) { noDataText = text; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /** Shows at most this much of the x range at once. */
    public void setVisibleXRangeMaximum(float range) { visibleXRangeMaximum = range; }

    /** Moves the left edge of the visible window to x (kept inside the axis range). */
    public void moveViewToX(float x) {
        viewX = x;
        invalidate();
    }

    /** Nothing is cached: the bounds are worked out in onDraw, and the callers invalidate(). */
    public void notifyDataSetChanged() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(Color.GRAY);
            textPaint.setTextSize(12 * dp);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        // Bounds of the data.
        float dataXMin = Float.POSITIVE_INFINITY, dataXMax = Float.NEGATIVE_INFINITY;
        float dataYMin = Float.POSITIVE_INFINITY, dataYMax = Float.NEGATIVE_INFINITY;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                dataXMin = Math.min(dataXMin, e.getX());
                dataXMax = Math.max(dataXMax, e.getX());
                dataYMin = Math.min(dataYMin, e.getY());
                dataYMax = Math.max(dataYMax, e.getY());
            }
        }

        // Visible x window.
        float xMin = orData(xAxis.getAxisMinimum(), dataXMin);
        float xMax = orData(xAxis.getAxisMaximum(), dataXMax);
        if (!(xMax > xMin)) xMax = xMin + 1;
        float visible = xMax - xMin;
        if (visibleXRangeMaximum > 0 && visibleXRangeMaximum < visible) visible = visibleXRangeMaximum;
        float left = Math.max(xMin, Math.min(viewX, xMax - visible));
        float right = left + visible;

        // y range: the data with a tenth of its span free above and below.
        float pad = dataYMax > dataYMin ? (dataYMax - dataYMin) * 0.1f : Math.max(1f, Math.abs(dataYMax) * 0.1f);
        // The y range comes only from the left axis's minimum and maximum, and the right axis just
        // relabels the same ticks, unlike MPAndroidChart, where each data set is scaled against
        // the axis it depends on and each axis has its own range.
        float bottom = orData(axisLeft.getAxisMinimum(), dataYMin - pad);
        float top = orData(axisLeft.getAxisMaximum(), dataYMax + pad);
        if (!(top > bottom)) top = bottom + 1;

        // Labels, measured first so the plot area leaves room for them.
        float xStep = niceStep(visible / (Math.max(2, Math.min(xAxis.getLabelCount(), MAX_X_LABELS)) - 1));
        List<Float> xValues = ticks(left, right, xStep);
        List<String> xLabels = labels(xAxis, xValues, xStep);
        float yStep = niceStep((top - bottom) / (Math.max(2, axisLeft.getLabelCount()) - 1));
        List<Float> yValues = ticks(bottom, top, yStep);
        List<String> leftLabels = labels(axisLeft, yValues, yStep);
        List<String> rightLabels = labels(axisRight, yValues, yStep);

        float gap = 6 * dp;
        float contentLeft = gap + (axisLeft.isEnabled() ? widest(axisLeft, leftLabels, dp) + gap : 0);
        float contentRight = getWidth() - gap - (axisRight.isEnabled() ? widest(axisRight, rightLabels, dp) + gap : 0);
        float contentTop = 10 * dp;
        float contentBottom = getHeight() - gap;
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        if (xAxis.isEnabled()) {
            textPaint.setTextSize(xAxis.getTextSize() * dp);
            float w = widest(xAxis, xLabels, dp), h = textPaint.getTextSize();
            contentBottom -= (float) (Math.abs(w * Math.sin(angle)) + Math.abs(h * Math.cos(angle))) + gap;
        }
        if (contentRight <= contentLeft || contentBottom <= contentTop) return;

        float sx = (contentRight - contentLeft) / (right - left);
        float sy = (contentBottom - contentTop) / (top - bottom);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND);
            canvas.drawRect(contentLeft, contentTop, contentRight, contentBottom, paint);
        }

        // Grid lines and axis lines.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp * 0.7f);
        paint.setColor(Color.LTGRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x : xValues) {
                float px = contentLeft + (x - left) * sx;
                canvas.drawLine(px, contentTop, px, contentBottom, paint);
            }
        }
        if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
            for (float y : yValues) {
                float py = contentBottom - (y - bottom) * sy;
                canvas.drawLine(contentLeft, py, contentRight, py, paint);
            }
        }
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled()) canvas.drawLine(contentLeft, contentBottom, contentRight, contentBottom, paint);
        if (axisLeft.isEnabled()) canvas.drawLine(contentLeft, contentTop, contentLeft, contentBottom, paint);
        if (axisRight.isEnabled()) canvas.drawLine(contentRight, contentTop, contentRight, contentBottom, paint);

        // The data sets, clipped to the plot area.
        canvas.save();
        canvas.clipRect(contentLeft, contentTop, contentRight, contentBottom);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            int count = set.getEntryCount();
            if (count == 0) continue;
            path.reset();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = contentLeft + (e.getX() - left) * sx;
                float py = contentBottom - (e.getY() - bottom) * sy;
                if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(contentLeft + (set.getEntryForIndex(count - 1).getX() - left) * sx, contentBottom);
                fill.lineTo(contentLeft + (set.getEntryForIndex(0).getX() - left) * sx, contentBottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(set.getValueTextSize() * dp);
            textPaint.setColor(set.getValueTextColor());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < left - 1 || e.getX() > right + 1) continue;
                float px = contentLeft + (e.getX() - left) * sx;
                float py = contentBottom - (e.getY() - bottom) * sy;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, 3 * dp, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(px, py, 1.5f * dp, paint);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(format(e.getY(), 0.1f), px, py - 5 * dp, textPaint);
                }
            }
        }
        canvas.restore();

        // Axis labels.
        if (axisLeft.isEnabled()) drawYLabels(canvas, axisLeft, yValues, leftLabels, contentLeft - gap, Paint.Align.RIGHT, contentBottom, bottom, sy, dp);
        if (axisRight.isEnabled()) drawYLabels(canvas, axisRight, yValues, rightLabels, contentRight + gap, Paint.Align.LEFT, contentBottom, bottom, sy, dp);
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(xAxis.getTextSize() * dp);
            float angleDeg = xAxis.getLabelRotationAngle();
            float labelTop = contentBottom + gap;
            for (int i = 0; i < xValues.size(); i++) {
                float px = contentLeft + (xValues.get(i) - left) * sx;
                if (angleDeg == 0f) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(xLabels.get(i), px, labelTop + textPaint.getTextSize(), textPaint);
                } else {
                    // Turned about its end, the label hangs down from the axis.
                    canvas.save();
                    canvas.rotate(-angleDeg, px, labelTop);
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(xLabels.get(i), px, labelTop + textPaint.getTextSize() / 3, textPaint);
                    canvas.restore();
                }
            }
        }

        String text = description.getText();
        if (description.isEnabled() && text != null && !text.isEmpty()) {
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextSize(8 * dp);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, contentRight - gap, contentBottom - gap, textPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, List<Float> values, List<String> labels, float x,
                             Paint.Align align, float contentBottom, float bottom, float sy, float dp) {
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(axis.getTextSize() * dp);
        textPaint.setTextAlign(align);
        for (int i = 0; i < values.size(); i++) {
            float py = contentBottom - (values.get(i) - bottom) * sy;
            canvas.drawText(labels.get(i), x, py + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private static float orData(float axisValue, float dataValue) {
        return Float.isNaN(axisValue) ? dataValue : axisValue;
    }

    /** Rounds a step up to 1, 2 or 5 times a power of ten. */
    private static float niceStep(float raw) {
        if (!(raw > 0)) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double nice = r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }

    /** The multiples of step from min to max. */
    private static List<Float> ticks(float min, float max, float step) {
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-3; v += step) values.add((float) v);
        return values;
    }

    private static List<String> labels(AxisBase axis, List<Float> values, float step) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        List<String> labels = new ArrayList<>();
        for (float v : values) labels.add(formatter != null ? formatter.getFormattedValue(v, axis) : format(v, step));
        return labels;
    }

    /** The value with as many decimals as the step needs. */
    private static String format(float value, float step) {
        int decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step) - 1e-6);
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }

    private float widest(AxisBase axis, List<String> labels, float dp) {
        textPaint.setTextSize(axis.getTextSize() * dp);
        float widest = 0;
        for (String label : labels) widest = Math.max(widest, textPaint.measureText(label == null ? "" : label));
        return widest;
    }
}
