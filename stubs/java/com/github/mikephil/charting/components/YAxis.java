// Stand-in for the MPAndroidChart library (not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.components;

/** A vertical axis (the chart has one on the left and one on the right). */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }
}
