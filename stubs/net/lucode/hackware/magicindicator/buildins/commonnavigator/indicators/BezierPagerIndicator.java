/*
 * Draws a single dot with a fixed 3.5 dp radius that moves in a straight line between title
 * centres; the library's BezierPagerIndicator instead draws two circles joined by a Bezier curve.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MagicIndicator's BezierPagerIndicator: a dot at the bottom under the current
 * title, sliding to the next title while the pager scrolls, in the given colours (one per page,
 * cycling, blended while scrolling).
 */
public class BezierPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private List<Integer> colors;
    private List<Rect> titleBounds;
    private int position;
    private float offset;

    public BezierPagerIndicator(Context context) {
        super(context);
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds == null || position >= titleBounds.size()) {
            return;
        }
        int next = Math.min(position + 1, titleBounds.size() - 1);
        float x = titleBounds.get(position).exactCenterX()
                + (titleBounds.get(next).exactCenterX() - titleBounds.get(position).exactCenterX()) * offset;
        if (colors != null && !colors.isEmpty()) {
            int from = colors.get(position % colors.size());
            int to = colors.get(next % colors.size());
            paint.setColor((Integer) evaluator.evaluate(offset, from, to));
        }
        float r = 3.5f * getResources().getDisplayMetrics().density;
        canvas.drawCircle(x, getHeight() - 2 * r, r, paint);
    }
}
