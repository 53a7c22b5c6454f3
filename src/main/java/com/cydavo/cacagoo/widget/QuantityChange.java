/*
 * Shows a quantity and its unit between a minus and a plus button, and passes each press to a
 * QuantityChangeListener. The shown text changes only when a caller sets a new quantity or unit.
 * The constructor inflates the layout, sends both buttons' clicks to this view's onClick and draws
 * the first text. A caller that accepts a step calls setQuantity to show the new value.
 */
package com.cydavo.cacagoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.cacagoo.R;

/**
 * A − value + stepper. It shows the quantity it is given with its unit and passes each press of
 * − or + to its QuantityChangeListener; it changes no value itself.
 */
public class QuantityChange extends LinearLayout implements View.OnClickListener {
    private final View minusButton, addButton;
    private final TextView valueText;
    /**
     * It starts empty, so before setUnit runs the text is the bare number and a trailing space,
     * such as "0 ".
     */
    private String unit = "";
    private int quantity;
    private QuantityChangeListener listener;

    public QuantityChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout's children to this view, which is why findViewById on
        // this view finds the buttons below.
        LayoutInflater.from(context).inflate(R.layout.quantity_change, this, true);
        minusButton = findViewById(R.id.qc_minus);
        addButton = findViewById(R.id.qc_add);
        valueText = findViewById(R.id.qc_value);
        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Drawing the text once here fills it before any setter runs.
        showQuantity();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        showQuantity();
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
        showQuantity();
    }

    public void setQuantityChangeListener(QuantityChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Disabled, both buttons are greyed and ignore presses.
     */
    public void setChangeEnabled(boolean enabled) {
        minusButton.setEnabled(enabled);
        addButton.setEnabled(enabled);
    }

    private void showQuantity() {
        // A quantity of 3 with the unit "kg" shows "3 kg".
        valueText.setText(quantity + " " + unit);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the add button counts as a decrease; only the two buttons are
        // wired to this listener.
        if (v == addButton) {
            listener.increaseSpeed();
        } else {
            listener.decreaseSpeed();
        }
    }
}
