package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure: init does nothing, there is no analytics service.
 */
public class UMConfigure {

    public static void init(Context context, String appKey, String channel) {
    }
}
