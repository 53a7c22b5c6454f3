/*
 * Moves a panel sideways between its place, at translation 0, and one width off the side it sticks
 * to. openLayer and closeLayer flip the opened flag, tell the listener the move has begun, then
 * slide, animated over 300 ms or at once. onSlideEnd runs at the end on both paths: it hides a
 * closed layer and reports onOpened or onClosed. A call made when the layer is already in that
 * state returns at once, so the listener hears each change once.
 */
package com.cydavo.cacagoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel that slides in from the side it sticks to (STICK_TO_LEFT or STICK_TO_RIGHT) and out
 * again, telling its listener as it goes. It starts closed, out of sight.
 */
public class SlidingLayer extends FrameLayout {

    /**
     * Any value other than STICK_TO_RIGHT is treated as the left side by offset and by onDraw.
     */
    public static final int STICK_TO_RIGHT = -1;
    public static final int STICK_TO_LEFT = -2;
    private static final int DURATION = 300;

    private int stickTo = STICK_TO_LEFT;
    private int shadowSize;
    private Drawable shadowDrawable;
    private OnInteractListener listener;
    private boolean opened;

    public interface OnInteractListener {
        void onOpen();

        void onShowPreview();

        void onClose();

        void onOpened();

        void onPreviewShowed();

        void onClosed();
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layer stays invisible until the first openLayer, to match opened starting false.
        setVisibility(View.INVISIBLE);
        // FrameLayout skips onDraw by default; this lets the shadow be drawn.
        setWillNotDraw(false);
    }

    public void setStickTo(int stickTo) {
        this.stickTo = stickTo;
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
    }

    public void setOnInteractListener(OnInteractListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smoothAnim) {
        if (opened) {
            return;
        }
        opened = true;
        if (listener != null) {
            listener.onOpen();
        }
        // The layer is first put at its closed place, so an animated open starts off-screen and
        // not from where the layer last stopped.
        setTranslationX(offset());
        setVisibility(View.VISIBLE);
        slide(0, smoothAnim);
    }

    public void closeLayer(boolean smoothAnim) {
        if (!opened) {
            return;
        }
        opened = false;
        if (listener != null) {
            listener.onClose();
        }
        slide(offset(), smoothAnim);
    }

    /**
     * Where the layer lies when closed: its own width off the side it sticks to.
     */
    private int offset() {
        // At width 300, a layer stuck right gives 300 and one stuck left gives -300. Before layout
        // the width is 0, so the offset is 0 too.
        return stickTo == STICK_TO_RIGHT ? getWidth() : -getWidth();
    }

    private void slide(int translationX, boolean smoothAnim) {
        // A running slide is cancelled, so an open quickly followed by a close does not finish
        // both; a cancelled animation does not run its end action.
        animate().cancel();
        if (smoothAnim) {
            animate().translationX(translationX).setDuration(DURATION).withEndAction(new SlideEndRunnable(this));
        } else {
            setTranslationX(translationX);
            // The instant path calls onSlideEnd directly, so listeners hear the end the same way
            // as after an animation.
            onSlideEnd();
        }
    }

    /**
     * The slide has stopped: a closed layer leaves sight and the listener hears where it ended.
     */
    void onSlideEnd() {
        // opened is read when the slide ends, so the latest open or close decides what is done and
        // reported.
        if (!opened) {
            setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            if (opened) {
                listener.onOpened();
            } else {
                listener.onClosed();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowDrawable != null && shadowSize > 0) {
            // The shadow strip lies on the inner edge: the left edge for a right-stuck layer, the
            // right edge otherwise. A width of 300 with a shadow of 20 on the right edge covers x
            // from 280 to 300.
            int left = stickTo == STICK_TO_RIGHT ? 0 : getWidth() - shadowSize;
            shadowDrawable.setBounds(left, 0, left + shadowSize, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
