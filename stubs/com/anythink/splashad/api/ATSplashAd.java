package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/**
 * Stand-in for the AnyThink splash ad, with no ad network: loadAd always fills (onAdLoaded(false)),
 * show puts a plain placeholder view into the container (onAdShow) and dismisses it 3 s later
 * (onAdDismiss). Callbacks are posted on the main looper.
 */
public class ATSplashAd {
    private final Context context;
    private final ATSplashExListener listener;
    private final ATAdInfo adInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    /**
     * This stub ignores defaultConfig and timeoutMs, so onAdLoadTimeout never fires, unlike the
     * real SDK, which stops waiting at the timeout.
     */
    public ATSplashAd(Context context, String placementId, Object defaultConfig, ATSplashExListener listener, int timeoutMs) {
        this.context = context;
        this.listener = listener;
        adInfo = new ATAdInfo(placementId, "splash");
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(adInfo);
            }
        });
        // A fixed 3 s here, with no skip button or countdown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss(adInfo, null);
            }
        }, 3000);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
