package com.cydavo.ttshop.widgets.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco view whose picture zooms: pinch between 1x and 3x, drag a zoomed picture within its
 * bounds; a single tap goes to the OnPhotoTapListener. update() with a new picture's size shows
 * it whole again.
 */
public class PhotoDraweeView extends SimpleDraweeView implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_SCALE = 3f;

    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;
    private int imageWidth;
    private int imageHeight;
    private OnPhotoTapListener photoTapListener;

    public PhotoDraweeView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new PhotoGestureListener(this));
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * The loaded picture's size; the zoom starts again from the whole picture.
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        scale = 1f;
        zoom.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed picture keeps the drag; the whole picture lets the pager turn the page.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
        scale *= factor;
        zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        moveBy(0, 0);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Moves the zoomed picture, keeping the view covered by it.
     */
    final void moveBy(float dx, float dy) {
        float[] values = new float[9];
        zoom.getValues(values);
        float x = Math.max(getWidth() - getWidth() * scale, Math.min(0, values[Matrix.MTRANS_X] + dx));
        float y = Math.max(getHeight() - getHeight() * scale, Math.min(0, values[Matrix.MTRANS_Y] + dy));
        zoom.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
        invalidate();
    }

    /**
     * The tap in view coordinates, taken back through the zoom to a point of the fitted picture.
     */
    final void tapAt(float viewX, float viewY) {
        if (photoTapListener == null) {
            return;
        }
        float[] point = {viewX, viewY};
        Matrix inverse = new Matrix();
        zoom.invert(inverse);
        inverse.mapPoints(point);
        float fit = imageWidth > 0 && imageHeight > 0
                ? Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight) : 0;
        float shownWidth = fit > 0 ? imageWidth * fit : getWidth();
        float shownHeight = fit > 0 ? imageHeight * fit : getHeight();
        photoTapListener.onPhotoTap(this, (point[0] - (getWidth() - shownWidth) / 2) / shownWidth,
                (point[1] - (getHeight() - shownHeight) / 2) / shownHeight);
    }
}
