// Stand-in for the MPAndroidChart library (not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A line's entries and the look the chart draws it with. */
public interface ILineDataSet {
    int getEntryCount();
    Entry getEntryForIndex(int index);
    void addEntry(Entry entry);

    int getColor();
    boolean isDrawFilledEnabled();
    int getFillColor();
    int getCircleColor();
    int getCircleHoleColor();
    boolean isDrawValuesEnabled();
    int getValueTextColor();
    void setValueTextColor(int color);
    float getValueTextSize();
}
