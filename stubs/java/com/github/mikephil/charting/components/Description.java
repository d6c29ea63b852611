// Stand-in for the MPAndroidChart library (not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.components;

/** A short text drawn in the chart's bottom right corner while enabled. */
public class Description {
    private boolean enabled = true;
    private String text = "";

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
