package com.belnorex.diantaojisu.activity.tiktok;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {

    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * The page at position has been left; isNext is true when the feed moved on to a later page.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * A page has settled; isBottom is true for the last item.
     */
    void onPageSelected(int position, boolean isBottom);
}
