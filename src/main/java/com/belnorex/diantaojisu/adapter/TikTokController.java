package com.belnorex.diantaojisu.adapter;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The feed's player controller. It has no views of its own; each page's TikTokView is added as
 * its component.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * The feed plays on mobile data too, without the player's warning.
     */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
