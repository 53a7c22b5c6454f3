/*
 * Draws a round disc whose lower part takes a second colour up to a height that follows the
 * progress. The circle path is rebuilt on each draw from the current size and used as a clip, so
 * both the background fill and the level stay inside it.
 */
package com.cydavo.cacagoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge that fills from the bottom as the progress (0 to 100) rises.
 */
public class WaveProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private int progress;

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the disc fits a view that is not square, centred
        // in it.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the circular clip to this drawing only.
        canvas.save();
        canvas.clipPath(circle);
        paint.setColor(Color.parseColor("#FF2A3142"));
        canvas.drawPaint(paint);
        paint.setColor(Color.parseColor("#FF38C2FB"));
        // This is the top of the level: at a height of 200 and a progress of 25, y is 200 * 75 /
        // 100 = 150, so the bottom quarter is filled.
        canvas.drawRect(0, getHeight() * (100 - progress) / 100f, getWidth(), getHeight(), paint);
        canvas.restore();
    }
}
