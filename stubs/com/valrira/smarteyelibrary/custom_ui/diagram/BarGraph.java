package com.valrira.smarteyelibrary.custom_ui.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the box maker's bar chart (com.valrira.smarteyelibrary, not in this tree): one
 * bar a BarItem, in the given order, scaled to the largest value (at least 50), its value above
 * and its label below; the content description lists them as "label:value ...".
 */
public class BarGraph extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<BarItem> bars = new ArrayList<>();

    public BarGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBars(ArrayList<BarItem> items) {
        bars = items;
        StringBuilder text = new StringBuilder();
        for (BarItem bar : items) {
            text.append(text.length() > 0 ? " " : "").append(bar.label).append(':').append(Math.round(bar.value));
        }
        setContentDescription(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bars.isEmpty()) {
            return;
        }
        float max = 50;
        for (BarItem bar : bars) {
            max = Math.max(max, bar.value);
        }
        float slot = getWidth() / (float) bars.size();
        float text = Math.min(slot / 2, getHeight() / 8f);
        float bottom = getHeight() - text * 1.5f;
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < bars.size(); i++) {
            BarItem bar = bars.get(i);
            float top = bottom - (bottom - text * 1.5f) * bar.value / max;
            paint.setColor(bar.barColor);
            canvas.drawRect(slot * i + slot / 4, top, slot * (i + 1) - slot / 4, bottom, paint);
            paint.setColor(bar.textColor);
            canvas.drawText(String.valueOf(Math.round(bar.value)), slot * (i + 0.5f), top - text / 3, paint);
            canvas.drawText(bar.label, slot * (i + 0.5f), getHeight() - text / 3, paint);
        }
    }
}
