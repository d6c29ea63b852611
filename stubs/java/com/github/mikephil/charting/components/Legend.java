// Stand-in for the MPAndroidChart library (not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Legend settings; stored only (every caller disables the legend). */
public class Legend {
    public enum LegendForm { LINE }

    private boolean enabled = true;
    private LegendForm form = LegendForm.LINE;
    private int textColor = Color.BLACK;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public LegendForm getForm() { return form; }
    public void setForm(LegendForm form) { this.form = form; }

    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
}
