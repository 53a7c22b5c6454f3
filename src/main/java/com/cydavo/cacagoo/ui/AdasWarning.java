/*
 * Draws driver-assist warnings on a transparent view over video playback. Callers push data with
 * setLdwParam, setFcwParam and setCarRunInfo, switch modes with setPlaying and setInvalidate, and
 * request a redraw; onDraw then either clears the canvas or draws lane lines, collision boxes and
 * a turn label. The drawing helpers share the paint field, which onDraw recreates on each playing
 * frame and setPaintColor recolours in place. Collision boxes borrow their scale from the lane
 * packet, so they appear only once one has been set.
 */
package com.cydavo.cacagoo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valrira.smarteye.entity.CarRunInfo;
import com.valrira.smarteye.entity.FcwParam;
import com.valrira.smarteye.entity.PlaybackBuffers;
import com.valrira.smarteye.utils.AppSettings;
import com.cydavo.cacagoo.R;

/**
 * Overlay drawn over playback: ldw lines, fcw boxes and turn text, with source coordinates scaled
 * by ldwParam.frameWidth (x) and ldwParam.frameHeight (y).
 */
public class AdasWarning extends View {
    private static final String TAG = AdasWarning.class.getSimpleName();


    /**
     * Used by drawTurnText to look up the localized turn strings.
     */
    Context context;

    boolean matchParent = false;
    boolean playing = false;
    /**
     * When true, onDraw only clears the canvas and asks for another draw, and this check comes
     * before the playing check.
     */
    boolean invalidate = false;


    private Paint paint;

    //画布大小
    int screenWidth;
    /**
     * Height excludes the status bar. Both sizes are read by the constructors; later changes are not
     * picked up.
     */
    int screenHeight;

    /**
     * Subtracted from the screen height in both constructors.
     */
    int statusBarHeight;

    /**
     * Supplies the two line sets and the frameWidth and frameHeight divisors used for all scaling,
     * including the collision boxes.
     */
    PlaybackBuffers ldwParam;
    FcwParam fcwParam;
    CarRunInfo carRunInfo;


    public boolean isMatchParent() {
        return matchParent;
    }

    public boolean isPlaying() {
        return playing;
    }

    public CarRunInfo getCarRunInfo() {
        return carRunInfo;
    }

    public FcwParam getFcwParam() {
        return fcwParam;
    }

    public PlaybackBuffers getLdwParam() {
        return ldwParam;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ldwParam = getLdwParam();
        fcwParam = getFcwParam();
        carRunInfo = getCarRunInfo();

        matchParent = isMatchParent();
        playing = isPlaying();

        // The clearing paint is local, so the shared paint field keeps its settings.
        if (invalidate) {
            Paint paint = new Paint();
            //设置Xfermode
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            //清空画布
            canvas.drawPaint(paint);
            //重新设置Xfermode
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            // Invalidating from inside onDraw queues another frame, so the view keeps redrawing as
            // a blank overlay until setInvalidate(false) is called.
            AdasWarning.this.invalidate();

        } else {
            // Not playing: the canvas is cleared once, with no further draw scheduled.
            if (!playing) {
                Paint paint = new Paint();
                //设置Xfermode
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                //清空画布
                canvas.drawPaint(paint);
                //重新设置Xfermode
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            } else {
                // A new paint each frame drops the colour, style and text size left by the
                // previous frame's helpers.
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStrokeWidth(5);

                if (ldwParam != null) {
                    // Each line set is drawn only when it is flagged present and non-empty;
                    // drawLdwWarning shifts the second set to the right.
                    if (ldwParam.hasFirstLines && ldwParam.firstCount != 0) {
                        drawLdwWarning(canvas, true,
                                ldwParam.firstCount, ldwParam.firstColor, ldwParam.firstStartXs, ldwParam.firstStartYs, ldwParam.firstEndXs, ldwParam.firstEndYs);
                    }
                    if (ldwParam.hasSecondLines && ldwParam.secondCount != 0) {
                        drawLdwWarning(canvas, false,
                                ldwParam.secondCount, ldwParam.secondColor, ldwParam.secondStartXs, ldwParam.secondStartYs, ldwParam.secondEndXs, ldwParam.secondEndYs);
                    }
                }

                // The boxes are scaled by the lane packet's frame size, so they wait for one.
                if (fcwParam != null && fcwParam.count != 0 && ldwParam != null) {
                    // drawLdwWarning leaves the stroke at 12, so it is set back to 5 before the
                    // boxes are drawn.
                    paint.setStrokeWidth(5);
                    drawFcwWarning(canvas, fcwParam);
                }
                if (carRunInfo != null) {
                    drawTurnText(canvas, carRunInfo.turnDirection);
                }
            }

        }

    }

    private void drawTurnText(Canvas canvas, int type) {
        String text = "";
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(50);
        // Type 0 draws nothing, 1 and 2 choose left or right, and any other value draws an empty
        // string.
        if (type != 0) {
            switch (type) {
                case 1:
                    if (context != null) {
                        text = context.getResources().getString(R.string.other_turn_left);
                    } else {
                        // This literal is used when context is null.
                        text = "左转向";
                    }
                    break;
                case 2:
                    if (context != null) {
                        text = context.getResources().getString(R.string.other_turn_right);
                    } else {
                        text = "右转向";
                    }
                    break;
            }
            // The label starts at the left edge with its baseline 200 px down, using its own 50 px
            // red paint, independent of the shared one.
            canvas.drawText(text, 0, 200, textPaint);
        }

    }

    private void drawFcwWarning(Canvas canvas, FcwParam fcwParam) {
        if (fcwParam.count == 0) {
            Paint paint = new Paint();
            //设置Xfermode
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            //清空画布
            canvas.drawPaint(paint);
            //重新设置Xfermode
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            AdasWarning.this.invalidate();
        }
        for (int index = 0; index < fcwParam.count; index++) {
            int xs = fcwParam.xs[index];
            int ys = fcwParam.ys[index];
            int ws = fcwParam.ws[index];
            int hs = fcwParam.hs[index];
            // Example: xs=320, screenWidth=1280, frameWidth=640 gives x=640. ldwParam must be
            // non-null, with non-zero frameWidth and frameHeight.
            int x = xs * screenWidth / ldwParam.frameWidth;
            int y = ys * screenHeight / ldwParam.frameHeight;
            int w = ws * screenWidth / ldwParam.frameWidth;
            int h = hs * screenHeight / ldwParam.frameHeight;
            // Only the selected box gets its warning-level colour and the large time line; for
            // example, time 25 is shown as 2.5s, starting at the horizontal middle 60 px above the
            // bottom. Other boxes are drawn green.
            if (fcwParam.selectedIndex == index) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(100);
                setPaintColor(fcwParam.level);
                canvas.drawText((fcwParam.time / 10.0F) + "s", screenWidth / 2, (screenHeight - 60), paint);
            } else {
                setPaintColor(0);
            }
            // Each box sets its own text size and style on the shared paint; its distance, divided
            // by 100, is drawn 50 px below the box and a quarter of its width in from the left.
            paint.setTextSize(40);
            canvas.drawText((float) (fcwParam.distances[index] / 100) + " m", x + w / 4, y + h + 50, paint);

            //画矩形
            paint.setStyle(Paint.Style.STROKE);
            // STROKE draws only the outline, with corners of 10 px radius.
            canvas.drawRoundRect(new RectF(x, y, x + w, y + h),
                    10, 10, paint);//矩形框
            Log.e("FCW = " + x + " = X,Y = " + y, "  w = " + w + " h = " + h);
        }
    }

    private void drawLdwWarning(Canvas canvas, boolean active,
                                int count, int level, int[] startXs, int[] startYs, int[] endXs,
                                int[] endYs) {
        if (ldwParam.secondCount == 0 && ldwParam.firstCount == 0) {
            Paint paint = new Paint();
            //设置Xfermode
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            //清空画布
            canvas.drawPaint(paint);
            //重新设置Xfermode
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            AdasWarning.this.invalidate();
        }
        for (int index = 0; index < count; index++) {
            int x = 0;
            int y = 0;
            // One colour for the whole set, taken from level: 0 green, 1 yellow, 2 red.
            setPaintColor(level);
            // 12 px lines override the 5 px that onDraw set.
            paint.setStrokeWidth(12);
            int xs = startXs[index];
            int ys = startYs[index];
            int xe = endXs[index];
            int ye = endYs[index];
            Log.e(xs + " = x =。= y = " + ys, xe + " = xe ，ye = " + ye);
            // The second set (active false) moves 10 source units right before scaling; for
            // example, xs=100 with screenWidth=1280 and frameWidth=640 lands at x=220 instead of
            // 200.
            if (!active) {
                xs += 10;
                xe += 10;
            }
            // Multiplying before dividing keeps integer precision, and both endpoints use the same
            // scale.
            x = xs * screenWidth / ldwParam.frameWidth;
            y = ys * screenHeight / ldwParam.frameHeight;
            xe = xe * screenWidth / ldwParam.frameWidth;
            ye = ye * screenHeight / ldwParam.frameHeight;
            Log.e("LDW  " + x + " = x,y = " + y, xe + " = xe ，ye = " + ye);
            canvas.drawLine(x, y,
                    xe, ye, paint);
        }
    }

    /**
     * Any value outside 0 to 2 leaves the current colour unchanged; paint must be non-null, which
     * onDraw guarantees before it calls a helper.
     */
    private void setPaintColor(int value) {
        switch (value) {
            default:
                break;
            case 0:
                paint.setColor(Color.GREEN);
                break;
            case 1:
                paint.setColor(Color.YELLOW);
                break;
            case 2:
                paint.setColor(Color.RED);
                break;
        }
    }


    public AdasWarning(Context context) {
        super(context);
        ldwParam = getLdwParam();
        fcwParam = getFcwParam();
        carRunInfo = getCarRunInfo();
        this.context = context;
        statusBarHeight = AppSettings.getInstance().getScreenTimeStateHeight();
        screenWidth = AppSettings.getInstance().getScreenWidth();
        // The drawable height is used for all y scaling; for example, 720 minus a 40 px status bar
        // leaves 680.
        screenHeight = AppSettings.getInstance().getScreenHeight() - statusBarHeight;
        Log.e(TAG, "screenWidth = " + screenWidth + "    screenHeight = " + screenHeight + "   statusBarHeight" + statusBarHeight);
    }

    public AdasWarning(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        statusBarHeight = AppSettings.getInstance().getScreenTimeStateHeight();
        screenWidth = AppSettings.getInstance().getScreenWidth();
        screenHeight = AppSettings.getInstance().getScreenHeight() - statusBarHeight;
    }

    public void setCarRunInfo(CarRunInfo carRunInfo) {
        this.carRunInfo = carRunInfo;
    }

    public void setFcwParam(FcwParam fcwParam) {
        this.fcwParam = fcwParam;
    }

    /**
     * True makes each onDraw clear and reschedule itself; pass false to draw warnings again.
     */
    public void setInvalidate(boolean invalidate) {
        this.invalidate = invalidate;
    }

    /**
     * This packet also provides the frame size, so collision boxes stay hidden until it has been
     * set.
     */
    public void setLdwParam(PlaybackBuffers ldwParam) {
        this.ldwParam = ldwParam;
    }

    public void setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
    }

    /**
     * False makes onDraw clear the overlay instead of drawing warnings.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }


}
