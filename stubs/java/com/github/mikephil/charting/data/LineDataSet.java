// Stand-in for the MPAndroidChart library (not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The entries of one line, in the order they were added, and how to draw them. */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    /**
     * Fixed, with no setter, unlike the library, whose line colour can be set.
     */
    private final int color = Color.rgb(66, 133, 244);
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int circleColor = Color.BLUE;
    private int circleHoleColor = Color.WHITE;
    private boolean drawFilled;
    private int fillColor = color;
    private int highLightColor = Color.YELLOW;
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f; // dp

    /** @param entries the first entries, or null to start empty */
    public LineDataSet(List<Entry> entries, String label) {
        // Copies the list, so later changes to the caller's list don't reach the set; the library
        // keeps the given list itself.
        this.entries = entries == null ? new ArrayList<Entry>() : new ArrayList<>(entries);
        this.label = label;
    }

    @Override public int getEntryCount() { return entries.size(); }
    @Override public Entry getEntryForIndex(int index) { return entries.get(index); }
    @Override public void addEntry(Entry entry) { entries.add(entry); }

    @Override public int getColor() { return color; }

    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    @Override public int getCircleColor() { return circleColor; }
    public void setCircleColor(int color) { circleColor = color; }

    @Override public int getCircleHoleColor() { return circleHoleColor; }
    public void setCircleHoleColor(int color) { circleHoleColor = color; }

    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    @Override public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }

    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }

    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    @Override public int getValueTextColor() { return valueTextColor; }
    @Override public void setValueTextColor(int color) { valueTextColor = color; }

    @Override public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float size) { valueTextSize = size; }
}
