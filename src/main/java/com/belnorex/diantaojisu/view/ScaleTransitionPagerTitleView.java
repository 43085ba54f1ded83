/*
 * Scales a MagicIndicator tab title on both axes. The selection callbacks snap the title to 1.0 or
 * mMinScale, and onEnter and onLeave interpolate linearly between the two by the scroll percent.
 */
package com.belnorex.diantaojisu.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title at full size when selected and at mMinScale otherwise, scaling between the two
 * while the pager scrolls.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScale(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScale(mMinScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from 0.75 to 1.0; for example, enterPercent 0.4 gives 0.75 + 0.25 * 0.4 = 0.85.
        setScale(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter, shrinking from 1.0 to 0.75; for example, leavePercent 0.4 gives 1.0 -
        // 0.25 * 0.4 = 0.9.
        setScale(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
