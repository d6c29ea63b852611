// Stand-in for the MPAndroidChart library (not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets a LineChart draws. */
public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();

    public LineData() {
    }

    /** Sets the value text colour of the data sets already added. */
    public void setValueTextColor(int color) {
        for (ILineDataSet set : dataSets) set.setValueTextColor(color);
    }

    public int getDataSetCount() { return dataSets.size(); }

    /** @return the data set at index, or null if there is none */
    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(ILineDataSet set) { dataSets.add(set); }

    /** Adds the entry to the data set at dataSetIndex, if there is one. */
    public void addEntry(Entry entry, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null) set.addEntry(entry);
    }

    /** Nothing is cached: the chart works out the bounds each time it draws. */
    public void notifyDataChanged() {
    }

    /** @return the number of entries over all data sets */
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    /** Removes every data set (and so every entry). */
    public void clearValues() { dataSets.clear(); }
}
