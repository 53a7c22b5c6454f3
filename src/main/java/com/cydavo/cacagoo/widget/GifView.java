/*
 * setMovieResource decodes the GIF and resets the start time. onDraw picks the frame from the time
 * since the first draw and scales the movie to fit while keeping its aspect ratio. It then centres
 * the movie and requests another frame, so the view redraws on every animation frame while a movie
 * is set.
 */
package com.cydavo.cacagoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF from a raw resource with android.graphics.Movie, scaled to fit the view.
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int rawRes) {
        movie = Movie.decodeStream(getResources().openRawResource(rawRes));
        // Resetting to 0 makes the next draw restart the new movie from its first frame.
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing when decoding gave nothing or a zero size; the width and height checks
        // also keep the scale below from dividing by zero.
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // 0 means not started, so the first draw after setMovieResource becomes time zero.
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // Loops the animation: with a duration of 1200 ms and 2500 ms elapsed, the frame is at 100
        // ms; a zero duration always shows the first frame.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        // The smaller ratio keeps the whole movie visible: a 200x100 movie in a 400x300 view gets
        // scale 2, is drawn 400x200 and is moved down 50 px.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Schedules the next draw, which keeps the animation running with no timer.
        postInvalidateOnAnimation();
    }
}
