/*
 * Draws a faint ring with a highlighted arc whose sweep grows in step with elapsed time. A Handler
 * made with the view drives it by reposting the tick Runnable every STEP ms. Each tick adds STEP
 * to elapsed, wraps it to 0 and notifies the callback at DURATION, then invalidates so onDraw
 * repaints the arc from elapsed. pauseAnmition and restartAnmition set running and remove or post
 * the tick, and detaching from the window pauses it.
 */
package com.belnorex.diantaojisu.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.belnorex.diantaojisu.R;

/**
 * A ring that fills over DURATION while running. Each full turn calls anmitionOk and the ring
 * starts over.
 */
public class CircleProgress extends View {
    //转一圈的时间
    private static final long DURATION = 30000;
    /**
     * Tick period in ms; with DURATION at 30000, one turn takes 300 ticks.
     */
    private static final long STEP = 100;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private Handler handler = new Handler();
    //本圈已走的时间
    private long elapsed;
    /**
     * Lets restartAnmition post only while stopped, so a second call never queues a second tick
     * that would double the speed.
     */
    private boolean running;
    private anmitioncallback callback;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += STEP;
            if (elapsed >= DURATION) {
                elapsed = 0;
                if (callback != null) {
                    callback.anmitionOk();
                }
            }
            invalidate();
            // Reposts itself, so the loop runs until pauseAnmition removes it; elapsed is kept, so
            // a later restart goes on mid-turn.
            handler.postDelayed(this, STEP);
        }
    };

    public interface anmitioncallback {
        void anmitionOk();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setAnmitioncallback(anmitioncallback callback) {
        this.callback = callback;
    }

    public void pauseAnmition() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Runs the ring on from where it was paused.
     */
    public void restartAnmition() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, STEP);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The ring stops with its screen, so no more watches are posted from a closed screen
        pauseAnmition();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke width so the 4dp stroke is not clipped at the view's
        // edges.
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.huang));
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise; for example, elapsed 7500
        // gives 360 * 7500 / 30000 = 90 degrees, a quarter ring.
        canvas.drawArc(rect, -90, 360f * elapsed / DURATION, false, paint);
    }
}
