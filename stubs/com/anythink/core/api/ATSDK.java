package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AnyThink (TopOn) ATSDK: init only logs; there is no ad network.
 */
public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "stand-in init " + appId);
    }
}
