package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

/**
 * Stand-in for the AnyThink NativeAd: a placeholder ad with fixed texts. renderAdView has the
 * renderer make and fill its view inside the ATNativeAdView; prepare reports the impression and
 * a click on a click view. Callbacks are posted on the main looper.
 */
public class NativeAd {
    private final Context context;
    private final ATAdInfo adInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context, String placementId) {
        this.context = context;
        adInfo = new ATAdInfo(placementId, "native");
    }

    /**
     * This stub returns fixed placeholder text, whereas a real loaded ad gives the title from its
     * network.
     */
    public String getTitle() {
        return "Placeholder ad";
    }

    public String getDescriptionText() {
        return "This is a placeholder ad.";
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View adView = renderer.createView(context, 0);
        renderer.renderAdView(adView, this);
        view.addView(adView);
    }

    public void prepare(final ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onAdImpressed(view, adInfo);
                }
            }
        });
        if (clickViews == null) {
            return;
        }
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (eventListener != null) {
                                eventListener.onAdClicked(view, adInfo);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Empty here, as this stub has no video or network ad to resume or pause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        eventListener = null;
        dislikeListener = null;
    }
}
