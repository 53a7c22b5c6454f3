/*
 * Gives Robolectric a working Movie for GIFs. decodeStream creates a Movie, extracts its shadow
 * and fills it with one ARGB bitmap per GIF frame, plus the cumulative time at which each frame
 * ends. setTime only stores a position in milliseconds. draw then picks the frame for that
 * position and draws it on the canvas, while width, height and duration read the first frame and
 * the last end time.
 */
package com.cydavo.cacagoo.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/**
 * Host part: a device decodes and draws an animated GIF (android.graphics.Movie) in native code,
 * which Robolectric lacks; here the JDK's GIF reader decodes its frames so the start draws them.
 */
@Implements(Movie.class)
public class ShadowMovie {
    private final List<Bitmap> frames = new ArrayList<>();
    /**
     * Running end time in milliseconds of each frame, at the same index as its bitmap in frames;
     * the last entry is the movie's duration.
     */
    private final List<Integer> ends = new ArrayList<>();
    private int time;

    @Implementation
    protected static Movie decodeStream(InputStream in) throws IOException {
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        ShadowMovie shadow = Shadow.extract(movie);
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(in));
        int end = 0;
        for (int i = 0; i < reader.getNumImages(true); i++) {
            BufferedImage image = reader.read(i);
            int w = image.getWidth();
            int h = image.getHeight();
            shadow.frames.add(Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888));
            Node control = ((Node) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0")).getFirstChild();
            while (control != null && !"GraphicControlExtension".equals(control.getNodeName())) {
                control = control.getNextSibling();
            }
            // GIF delays count hundredths of a second, so multiplying by 10 gives milliseconds,
            // and a frame with no graphic control extension lasts 100 ms; delays of 5 and 20 give
            // ends of 50 and 250.
            end += control == null ? 100 : 10 * Integer.parseInt(control.getAttributes().getNamedItem("delayTime").getNodeValue());
            shadow.ends.add(end);
        }
        // With no frames, null is returned, so width, height and duration are only ever called on
        // a movie with at least one frame.
        return shadow.frames.isEmpty() ? null : movie;
    }

    @Implementation
    protected int width() {
        return frames.get(0).getWidth();
    }

    @Implementation
    protected int height() {
        return frames.get(0).getHeight();
    }

    @Implementation
    protected int duration() {
        return ends.get(ends.size() - 1);
    }

    @Implementation
    protected boolean setTime(int time) {
        this.time = time;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        draw(canvas, x, y, null);
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y, Paint paint) {
        int frame = 0;
        // Takes the first frame whose end is after time, and the last frame for any later time:
        // with ends 50 and 250, time 0 or 49 draws frame 0, 60 draws frame 1, and 300 still draws
        // frame 1.
        while (frame < ends.size() - 1 && time >= ends.get(frame)) {
            frame++;
        }
        canvas.drawBitmap(frames.get(frame), x, y, paint);
    }
}
