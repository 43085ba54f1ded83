package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/**
 * Stand-in for the AnyThink rewarded video ad, with no ad network: load always fills
 * (onRewardedVideoAdLoaded) and show plays nothing, calling play start, play end, onReward and
 * closed in that order. Callbacks are posted on the main looper.
 */
public class ATRewardVideoAd {
    private final ATAdInfo adInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        adInfo = new ATAdInfo(placementId, "rewarded_video");
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayStart(adInfo);
                listener.onRewardedVideoAdPlayEnd(adInfo);
                listener.onReward(adInfo);
                listener.onRewardedVideoAdClosed(adInfo);
            }
        });
    }
}
