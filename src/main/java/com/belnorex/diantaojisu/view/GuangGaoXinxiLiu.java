/*
 * A LinearLayout hosts one native ad from the AnyThink SDK inside its ad_container frame.
 * Construction inflates the layout, creates the ATNative loader, whose load callback calls
 * showNativeAd, and prepares the close button, ad view and renderer. loadNativeAd stores the event
 * listener and starts a request sized to the app's width and height. showNativeAd destroys any
 * previous ad, renders the new one into the reused ad view, adds the close button, binds clicks
 * and reports the display to the server. restart, onPause and remove forward lifecycle calls to
 * the current ad.
 */
package com.belnorex.diantaojisu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.belnorex.diantaojisu.MyApplication;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.RequestLoadingHandler;
import com.belnorex.diantaojisu.net.URLFactory;

import java.util.HashMap;
import java.util.Map;

public class GuangGaoXinxiLiu extends LinearLayout {

    private static final String TAG = GuangGaoXinxiLiu.class.getSimpleName();
    private Context context;
    ImageView mCloseView;
    /**
     * Pixel size taken from MyApplication; used both as the request's local extras and as the ad
     * view's layout size.
     */
    int adViewHeight;
    int adViewWidth;
    ATNative atNatives;
    NativeAd mNativeAd;

    private FrameLayout ad_container;

    public GuangGaoXinxiLiu(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GuangGaoXinxiLiu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GuangGaoXinxiLiu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.guanggao_xinxiliu, this);

        ad_container = findViewById(R.id.ad_container);
        // A successful load goes straight to showNativeAd; a failure only logs and shows a toast.
        atNatives = new ATNative(context, "YOUR_NATIVE_PLACEMENT_ID", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                showNativeAd();

            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.e("------- ", "------onNativeAdLoadFail-------- " + adError);
                Toast.makeText(context, "视频加载失败", Toast.LENGTH_LONG).show();
            }
        });
        initCloseView();
        adViewWidth = MyApplication.getInstane().width;
        adViewHeight = MyApplication.getInstane().height;
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(context);
        }
        anyThinkNativeAdView.setPadding(0, 0, 0, 0);
        render = new NativeDemoRender(context);
        render.setCloseView(mCloseView);
        Log.e("---", "------ loadNativeAd()---");
    }

    ATNativeAdView anyThinkNativeAdView;
    NativeDemoRender render;
    ATNativeEventListener eventListener;

    public void loadNativeAd(ATNativeEventListener eventListener) {
        // Stored before makeAdRequest, so the load callback sees it set; without it showNativeAd
        // returns without showing anything.
        this.eventListener = eventListener;
        Log.e("------- ", "------atNatives-------- " + (atNatives == null));
        if (atNatives != null) {
            Map<String, Object> localMap = new HashMap<>();
            // The SDK reads these keys as the desired ad width and height.
            localMap.put("key_width", adViewWidth);
            localMap.put("key_height", adViewHeight);
            atNatives.setLocalExtra(localMap);
            atNatives.makeAdRequest();
        }
    }

    public void showNativeAd() {
        if (atNatives == null) {
            return;
        }
        if (eventListener == null) {
            return;
        }
        final NativeAd newNativeAd = atNatives.getNativeAd();
        if (newNativeAd != null) {


            if (anyThinkNativeAdView != null) {

                // Clears the previous render, including the close button, before the new ad is
                // drawn.
                anyThinkNativeAdView.removeAllViews();
                // The ad view is attached once and then reused; after a dislike removes it, this
                // check attaches it again.
                if (anyThinkNativeAdView.getParent() == null) {
                    ad_container.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(adViewWidth, adViewHeight));
                }
            }

            if (mNativeAd != null) {
                // The old ad is destroyed before its reference is replaced.
                mNativeAd.destory();
            }
            mNativeAd = newNativeAd;
            mNativeAd.setNativeEventListener(eventListener);
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                    Log.i(TAG, "----native ad onAdCloseButtonClick" + "");

                    // A dislike tap detaches the whole ad view from ad_container.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }

            });

            mNativeAd.renderAdView(anyThinkNativeAdView, render);
            // Added after rendering because removeAllViews above removed it from the previous
            // render.
            anyThinkNativeAdView.addView(mCloseView);
            anyThinkNativeAdView.setVisibility(VISIBLE);
            mNativeAd.prepare(anyThinkNativeAdView, render.getClickView(), null);
            // Every shown ad is reported; the server response is ignored.
            sendWatch();
        }
    }

    public void sendWatch() {
        HttpRequest request = new HttpRequest(context) {
            @Override
            public void onSuccess(String response) {
            }

        };
        request.url = URLFactory.watchxinxiliu();
        request.setLoadingStyle(RequestLoadingHandler.kHandlerStyleBackground);
        request.post();
    }

    /**
     * Built once: a 30 dp square with 5 dp padding, pinned 2 dp from the top-right corner.
     */
    private void initCloseView() {
        if (mCloseView == null) {
            mCloseView = new ImageView(context);
            mCloseView.setImageResource(R.drawable.ad_close);
            int padding = dip2px(5);
            mCloseView.setPadding(padding, padding, padding, padding);
            int size = dip2px(30);
            int margin = dip2px(2);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            mCloseView.setLayoutParams(layoutParams);
        }
    }

    public void restart() {
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
    }

    protected void onPause() {
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
    }

    /**
     * Destroys the current ad but leaves the reference and the view in place.
     */
    public void remove() {
        if (mNativeAd != null) {
            mNativeAd.destory();
        }

    }

    public int dip2px(float dpValue) {
        // Rounds to the nearest pixel for positive values, for example 5 dp at density 3.0 gives
        // 15.5, which becomes 15.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
