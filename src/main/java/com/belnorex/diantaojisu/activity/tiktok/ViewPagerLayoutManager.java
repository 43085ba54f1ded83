/*
 * Attaches a PagerSnapHelper to the RecyclerView when the manager is attached, so each fling
 * settles on one page. When scrolling goes idle, it asks the snap helper which view settled. If
 * the position changed, it reports the old page as released, then reports the settled page. The
 * first completed layout that has children fires onInitComplete once.
 */
package com.belnorex.diantaojisu.activity.tiktok;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that moves one full page at a time and reports page changes to an
 * OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private boolean mInitComplete;
    //当前停留的页
    private int mCurrentPosition;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Reported once, when the first page is there
        if (!mInitComplete && getChildCount() > 0 && mOnViewPagerListener != null) {
            mInitComplete = true;
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Dragging and settling states are ignored; only the idle state ends a page change.
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        View view = mPagerSnapHelper.findSnapView(this);
        if (view == null) {
            return;
        }
        int position = getPosition(view);
        // Example: moving from page 3 to 4 calls onPageRelease(true, 3) and then onPageSelected(4,
        // ...); a swipe that snaps back to 3 skips the release but still reports page 3 as
        // selected.
        if (position != mCurrentPosition) {
            mOnViewPagerListener.onPageRelease(position > mCurrentPosition, mCurrentPosition);
            mCurrentPosition = position;
        }
        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }
}
