package com.belnorex.diantaojisu.cache;

import android.content.Context;

/**
 * Gives the address a video plays from. This build has no video cache, so each video streams
 * from its own address.
 */
public class PreloadManager {
    private static PreloadManager sPreloadManager;

    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager();
        }
        return sPreloadManager;
    }

    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
