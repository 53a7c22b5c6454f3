package com.valrira.smarteyelibrary.custom_ui.diagram;

/**
 * Stand-in for the box maker's bar chart entry (com.valrira.smarteyelibrary, not in this tree):
 * a label under a bar of the given value, and their colours.
 */
public class BarItem {
    String label;
    float value;
    int barColor;
    int textColor;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setBarColor(int color) {
        barColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
