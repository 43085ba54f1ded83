/*
 * Moves a list of CircleBean bubbles with one ValueAnimator that takes fraction from 0 to 1 over
 * DURATION. Each update stores the value, reveals centerImg at 0.5 and invalidates. onDraw then
 * turns fraction into a segment index and a position inside it, and places each bubble on the
 * straight line between two of its points. The bubbles, the center view and the listener are plain
 * fields read at each frame and at the end. A setter called after openAnimation therefore takes
 * effect from the next frame.
 */
package com.belnorex.diantaojisu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belnorex.diantaojisu.entity.CircleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash animation: every bubble travels through its five points, one segment per quarter of
 * the run. The center text shows once the bubbles have gathered (half way), and the listener is
 * called when the run ends.
 */
public class BubbleView extends View {
    private static final long DURATION = 3000;

    /**
     * Starts empty, so onDraw draws nothing before setCircleBeen. Each bean needs at least five
     * points, since onDraw reads indices up to segment + 1 = 4.
     */
    private List<CircleBean> circleBeen = new ArrayList<>();
    private TextView centerImg;
    private OnBubbleAnimationListener onBubbleAnimationListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last animated value, from 0 to 1; it is 0 before any run, so the bubbles then sit on their
     * first points.
     */
    private float fraction;

    public interface OnBubbleAnimationListener {
        void onCompletedAnimationListener();
    }

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircleBeen(List<CircleBean> circleBeen) {
        this.circleBeen = circleBeen;
    }

    public void setCenterImg(TextView centerImg) {
        this.centerImg = centerImg;
    }

    public void setOnBubbleAnimationListener(OnBubbleAnimationListener onBubbleAnimationListener) {
        this.onBubbleAnimationListener = onBubbleAnimationListener;
    }

    public void openAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                // Runs on every frame but changes visibility only once, because later frames find
                // the view already VISIBLE.
                if (fraction >= 0.5f && centerImg != null && centerImg.getVisibility() != VISIBLE) {
                    centerImg.setVisibility(VISIBLE);
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onBubbleAnimationListener != null) {
                    onBubbleAnimationListener.onCompletedAnimationListener();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four segments between the five points; t is the position within the current one.
        int segment = Math.min(3, (int) (fraction * 4));
        float t = fraction * 4 - segment;
        paint.setColor(Color.WHITE);
        for (CircleBean bean : circleBeen) {
            PointF from = bean.getPoints()[segment];
            PointF to = bean.getPoints()[segment + 1];
            // setColor before the loop sets opaque white once; setAlpha for each bean then
            // replaces only the alpha, keeping the colour white.
            paint.setAlpha(bean.getAlpha());
            canvas.drawCircle(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t, bean.getRadius(), paint);
        }
    }
}
