/*
 * Shows a seven-day sign-in screen where the user signs in by watching a rewarded video, with a
 * native ad panel below. onCreate reads the day count and today's count from the Intent, binds the
 * seven day slots into parallel lists and renders them with updateUI. A click on the button loads
 * the rewarded video, which plays as soon as it loads. Its reward callback posts the sign-in
 * request. On success, or on the "SingOk" failure code, the counts are fetched again and updateUI
 * redraws. The native ad is requested once in onCreate and follows the activity's onPause,
 * onResume and onDestroy.
 */
package com.belnorex.diantaojisu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.belnorex.diantaojisu.MyApplication;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.URLFactory;
import com.belnorex.diantaojisu.utils.StringUtils;
import com.belnorex.diantaojisu.view.NativeDemoRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SingActivity";
    private ImageView back_image;
    private LinearLayout ok_button_lv;
    /**
     * singnum is the number of days already signed and is used as the count of leading slots to
     * tick; updateUI clamps it to 7. todaynum is today's count, and 10 or more ends today's
     * sign-in.
     */
    int singnum, todaynum;

    private TextView myiqiandao_num_tv, mtext1_tv, mtext2_tv, mtext3_tv, mtext4_tv,
            mtext5_tv, mtext6_tv, mtext7_tv, ok_button, yuanbao_num1_tv, yuanbao_num2_tv,
            yuanbao_num3_tv, yuanbao_num4_tv, yuanbao_num5_tv, yuanbao_num6_tv,
            yuanbao_num7_tv;
    private LinearLayout
            mwai_1_lv, mnei_1_lv, mwai_2_lv, mnei_2_lv, mwai_3_lv, mnei_3_lv, mwai_4_lv,
            mnei_4_lv, mwai_5_lv, mnei_5_lv, mwai_6_lv, mnei_6_lv, mwai_7_lv, mnei_7_lv;
    private ImageView mduihao1_im, mduihao2_im, mduihao3_im, mduihao4_im, mduihao5_im, mduihao6_im, mduihao7_im;
    /**
     * The five lists are parallel: index 0 to 6 holds the views of day 1 to 7, in the order
     * initView fills them, and updateUI indexes all of them with the same i.
     */
    private List<LinearLayout> mwaiList = new ArrayList<>();
    private List<LinearLayout> mnei1List = new ArrayList<>();
    private List<ImageView> mduihao1List = new ArrayList<>();
    private List<TextView> mtext1List = new ArrayList<>();
    private List<TextView> yuanbao_num1List = new ArrayList<>();

    // 视频激励1
    ATRewardVideoAd mRewardVideoAd;
    // 信息流广告
    ATNative        atNatives;
    /**
     * The ad currently on screen. It is kept so it can be destroyed when a newer ad replaces it or
     * the activity is destroyed, and paused or resumed with the activity.
     */
    NativeAd        mNativeAd;
    // 信息流广告
    ATNativeAdView anyThinkNativeAdView;
    NativeDemoRender anyThinkRender;
    FrameLayout      adContainer;
    int containerHeight;
    ImageView mCloseView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing);
        setBarBack(R.color.f6);
        back_image = findViewById(R.id.back_image);
        // Looked up here rather than in initView because initView attaches the click listener to
        // it and updateUI may disable it.
        ok_button_lv = findViewById(R.id.ok_button_lv);
        back_image.setOnClickListener(this);
        singnum = getIntent().getIntExtra("singnum", 0);
        todaynum = getIntent().getIntExtra("todaynum", 0);
        // initView must run before updateUI, since updateUI indexes the lists that initView fills.
        initView();
        // Draws with the counts from the Intent, which default to 0 when absent: that gives the
        // plain button label and no ticked days.
        updateUI();
        // 信息流广告
        initGUangGao();
        // 初始化激励视频
        initguanggao("YOUR_REWARD_PLACEMENT_ID");

    }

    // ======================================信息流广告===========================================================================================

    private void initGUangGao() {
        adContainer = (FrameLayout) findViewById(R.id.adContainer);
        // The ad height is 350 dp converted to pixels and the width comes from the application's
        // width field; both go into the ad request and later into addView.
        containerHeight = dip2px(350);
        int adViewWidth = MyApplication.getInstane().width;
        int adViewHeight = containerHeight;
        anyThinkRender = new NativeDemoRender(SingActivity.this);
        // The listener captures the two sizes, so a loaded ad is laid out at the size that was
        // requested.
        atNatives = new ATNative(this, "YOUR_NATIVE_PLACEMENT_ID", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "onNativeAdLoaded");
                showXinXiLiuAd(adViewWidth, adViewHeight);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(TAG, "onNativeAdLoadFail, " + adError.getFullErrorInfo());
            }
        });
        // The ad view is created once and reused for every ad that is shown.
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(SingActivity.this);
            anyThinkNativeAdView.setPadding(0, 0, 0, 0);
        }

        // The requested size reaches the SDK through local extras under the keys key_width and
        // key_height.
        Map<String, Object> networkSpec = new HashMap<>();
        networkSpec.put("key_width", adViewWidth);
        networkSpec.put("key_height", adViewHeight);
        atNatives.setLocalExtra(networkSpec);

        atNatives.makeAdRequest();
    }

    public void showXinXiLiuAd(int adViewWidth, int adViewHeight) {
        // Takes the ad the SDK has ready for this placement; when none is ready, a toast is shown
        // instead.
        NativeAd mNativeAd_new = atNatives.getNativeAd();
        if (mNativeAd_new != null) {
            if (anyThinkNativeAdView != null) {
                // Clears the previously rendered ad before the new one is drawn into the same
                // view.
                anyThinkNativeAdView.removeAllViews();
                // Adding the view only when it has no parent keeps it from being attached twice.
                // Android rejects that with an IllegalStateException when a later load reaches
                // this again.
                if (anyThinkNativeAdView.getParent() == null) {
                    adContainer.addView(anyThinkNativeAdView, adViewWidth, adViewHeight);
                }
            }

            if (mNativeAd != null) {
                //Destroy the native ad when it is no longer needed.
                mNativeAd.destory();
            }
            mNativeAd = mNativeAd_new;
            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess) {
                    Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
                }

                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + progress);
                }
            });

            try {
                // Rendering fills the view through NativeDemoRender; prepare then registers the
                // view together with the render's click view.
                mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
            } catch (Exception e) {
            }
            anyThinkNativeAdView.setVisibility(View.VISIBLE);
            mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
        } else {
            Toast.makeText(this, "this placement no cache!", Toast.LENGTH_LONG).show();
        }
        anyThinkNativeAdView.setPadding(0, 0, 0, 0);
    }


    //dip转px
    public int dip2px(float dpValue) {
        // Converts dp to px with the screen density and adds 0.5 before truncating, which rounds
        // to nearest: 350 dp at density 2.75 gives 962.5 + 0.5, so 963 px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNativeAd != null) {//Destroy the native ad when it is no longer needed.
            mNativeAd.destory();
        }
    }

    @Override
    public void onPause() {
        if (mNativeAd != null) {//Put the native ad into a proper lifecycle state, which calls the onPause() method of the native ad.
            mNativeAd.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mNativeAd != null) {//Put the native ad into a proper lifecycle state, which calls the onResume() method of the native ad.
            mNativeAd.onResume();
        }
        super.onResume();
    }


    // ======================================激励视频===========================================================================================

    private void initguanggao(String ATPlacementID) {
        // Only the rewarded ad object and its listener are set up here; loading waits for a click
        // on the sign-in button.
        mRewardVideoAd = new ATRewardVideoAd(this, ATPlacementID);

        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", "test_userid_001");
        extra.put("user_custom_data", "test_userdata_001");
        // The user id and custom data go with every load of this placement as local extras.
        mRewardVideoAd.setLocalExtra(extra);

        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm:" + adInfo.toString());
            }


            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayStart:" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayFailed:" + entity.toString());
                // A replay failure only shows a toast; no reward and no request follow.
                showToast("播放失败");
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayClicked:" + entity.toString());
            }

            @Override
            public void onAgainReward(ATAdInfo entity) {
                Log.i(TAG, "onAgainReward:" + entity.toString());
            }


            @Override
            public void onRewardedVideoAdLoaded() {
                // The video is shown as soon as it loads, so each click on the sign-in button
                // leads straight to playback.
                mRewardVideoAd.show(SingActivity.this);
                Log.i(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // A failed load or play only shows a toast. The sign-in request is sent from
                // onReward alone, so no count changes.
                Toast.makeText(SingActivity.this, "广告加载失败", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onRewardedVideoAdFailed error:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Toast.makeText(SingActivity.this, "广告播放失败", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());

            }

            @Override
            public void onReward(ATAdInfo entity) {
                // The reward is the only path to the sign-in request, so a video closed before the
                // reward leaves the counts unchanged.
                sendSingHttp();
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void updateUI() {
        // The total is shown before clamping, so a count above 7 still shows its real value here.
        myiqiandao_num_tv.setText(singnum + "");
        // The button label follows today's count: 0 gives the plain label, 1 to 9 gives progress
        // such as 3 / 10, and 10 or more gives the done label and disables the button.
        if (todaynum == 0) {
            ok_button.setText("立即签到");
        } else if (todaynum < 10) {
            ok_button.setText("立即签到 " + todaynum + " / 10");
        } else {
            ok_button.setText("今日已签到 ");
            // Nothing in updateUI re-enables the button or the slots, so once disabled they stay
            // disabled while this activity lives.
            ok_button_lv.setEnabled(false);
        }
        // Clamping keeps the loop within the seven-element lists and also leaves the field at 7,
        // so onClick then refuses with the 7-days toast. A count of 9 becomes 7 and ticks every
        // slot.
        if (singnum > 7) {
            singnum = 7;
        }
        // Each of the first singnum slots is marked done: both layouts are disabled, the tick is
        // shown, the day text is removed and the reward number is recolored. With singnum 3, days
        // 1 to 3 are marked.
        for (int i = 0; i < singnum; i++) {
            mwaiList.get(i).setEnabled(false);
            mnei1List.get(i).setEnabled(false);

            mduihao1List.get(i).setVisibility(View.VISIBLE);
            mtext1List.get(i).setVisibility(View.GONE);
            yuanbao_num1List.get(i).setTextColor(getResources().getColor(R.color.text_pas));
        }
    }

    public void sendSingHttp() {
        // Posts the sign-in after a reward; either outcome that counts as signed in calls
        // updateHttp to reload the counts.
        HttpRequest request = new HttpRequest(this) {
            @Override
            public void onSuccess(String response) {
                updateHttp(true);
            }

            @Override
            public void onFailure(String e, String code) {
                // A failure with code SingOk counts as already signed in today: it shows the
                // success toast and reloads the counts. Any other failure goes to the base class
                // handling.
                if (!StringUtils.isEmpty(code) && code.equals("SingOk")) {
                    showToast("今日签到成功");
                    updateHttp(false);
                } else {
                    super.onFailure(e, code);
                }
            }
        };
        request.url = URLFactory.watchjilishipin2();
        request.post();
    }


    public void updateHttp(boolean isJiLi) {
        // Fetches the current counts and redraws. Only onSuccess is overridden, so failures take
        // the base class handling and the screen keeps the old counts.
        HttpRequest request = new HttpRequest(SingActivity.this) {
            @Override
            public void onSuccess(String response) {
                // getIntValue reads a missing key as 0, which would show that count as zero.
                JSONObject object = JSONObject.parseObject(response);
                singnum = object.getIntValue("singnum");
                todaynum = object.getIntValue("todaynum");
                updateUI();
            }
        };
        request.url = URLFactory.findsinglist();
        request.post();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.ok_button_lv:
                // Both limits are checked before loading, so no video plays once today's 10 are
                // reached or 7 days are signed. When both hold, the daily-limit toast wins because
                // it is checked first.
                if (todaynum >= 10) {
                    showToast("今日已经最多");
                    return;
                }
                if (singnum >= 7) {
                    showToast("已签到7日");
                    return;
                }
                // The load result arrives in the rewarded listener, which shows the video on
                // success or a toast on failure.
                Toast.makeText(this, "加载中……", Toast.LENGTH_SHORT).show();
                mRewardVideoAd.load();
                break;
        }
    }


    /***
     初始化View
     */
    private void initView() {

        // Each day's views are looked up in day order and appended to their list, so position i is
        // day i + 1 in all five lists.
        myiqiandao_num_tv = findViewById(R.id.myiqiandao_num_tv);
        mwai_1_lv = findViewById(R.id.mwai_1_lv);
        mwai_2_lv = findViewById(R.id.mwai_2_lv);
        mwai_3_lv = findViewById(R.id.mwai_3_lv);
        mwai_4_lv = findViewById(R.id.mwai_4_lv);
        mwai_5_lv = findViewById(R.id.mwai_5_lv);
        mwai_6_lv = findViewById(R.id.mwai_6_lv);
        mwai_7_lv = findViewById(R.id.mwai_7_lv);
        mwaiList.add(mwai_1_lv);
        mwaiList.add(mwai_2_lv);
        mwaiList.add(mwai_3_lv);
        mwaiList.add(mwai_4_lv);
        mwaiList.add(mwai_5_lv);
        mwaiList.add(mwai_6_lv);
        mwaiList.add(mwai_7_lv);
        mnei_1_lv = findViewById(R.id.mnei_1_lv);
        mnei_2_lv = findViewById(R.id.mnei_2_lv);
        mnei_3_lv = findViewById(R.id.mnei_3_lv);
        mnei_4_lv = findViewById(R.id.mnei_4_lv);
        mnei_5_lv = findViewById(R.id.mnei_5_lv);
        mnei_6_lv = findViewById(R.id.mnei_6_lv);
        mnei_7_lv = findViewById(R.id.mnei_7_lv);
        mnei1List.add(mnei_1_lv);
        mnei1List.add(mnei_2_lv);
        mnei1List.add(mnei_3_lv);
        mnei1List.add(mnei_4_lv);
        mnei1List.add(mnei_5_lv);
        mnei1List.add(mnei_6_lv);
        mnei1List.add(mnei_7_lv);
        mduihao1_im = findViewById(R.id.mduihao1_im);
        mduihao2_im = findViewById(R.id.mduihao2_im);
        mduihao3_im = findViewById(R.id.mduihao3_im);
        mduihao4_im = findViewById(R.id.mduihao4_im);
        mduihao5_im = findViewById(R.id.mduihao5_im);
        mduihao6_im = findViewById(R.id.mduihao6_im);
        mduihao7_im = findViewById(R.id.mduihao7_im);
        mduihao1List.add(mduihao1_im);
        mduihao1List.add(mduihao2_im);
        mduihao1List.add(mduihao3_im);
        mduihao1List.add(mduihao4_im);
        mduihao1List.add(mduihao5_im);
        mduihao1List.add(mduihao6_im);
        mduihao1List.add(mduihao7_im);
        mtext1_tv = findViewById(R.id.mtext1_tv);
        mtext2_tv = findViewById(R.id.mtext2_tv);
        mtext3_tv = findViewById(R.id.mtext3_tv);
        mtext4_tv = findViewById(R.id.mtext4_tv);
        mtext5_tv = findViewById(R.id.mtext5_tv);
        mtext6_tv = findViewById(R.id.mtext6_tv);
        mtext7_tv = findViewById(R.id.mtext7_tv);
        mtext1List.add(mtext1_tv);
        mtext1List.add(mtext2_tv);
        mtext1List.add(mtext3_tv);
        mtext1List.add(mtext4_tv);
        mtext1List.add(mtext5_tv);
        mtext1List.add(mtext6_tv);
        mtext1List.add(mtext7_tv);
        yuanbao_num1_tv = findViewById(R.id.yuanbao_num1_tv);
        yuanbao_num2_tv = findViewById(R.id.yuanbao_num2_tv);
        yuanbao_num3_tv = findViewById(R.id.yuanbao_num3_tv);
        yuanbao_num4_tv = findViewById(R.id.yuanbao_num4_tv);
        yuanbao_num5_tv = findViewById(R.id.yuanbao_num5_tv);
        yuanbao_num6_tv = findViewById(R.id.yuanbao_num6_tv);
        yuanbao_num7_tv = findViewById(R.id.yuanbao_num7_tv);
        yuanbao_num1List.add(yuanbao_num1_tv);
        yuanbao_num1List.add(yuanbao_num2_tv);
        yuanbao_num1List.add(yuanbao_num3_tv);
        yuanbao_num1List.add(yuanbao_num4_tv);
        yuanbao_num1List.add(yuanbao_num5_tv);
        yuanbao_num1List.add(yuanbao_num6_tv);
        yuanbao_num1List.add(yuanbao_num7_tv);
        ok_button = findViewById(R.id.ok_button);
        // The listener is set here, on the field that onCreate assigned before calling initView.
        ok_button_lv.setOnClickListener(this);


        // 缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Pulses the button from full size to 90 percent around its centre, 300 ms each way and
        // reversing endlessly, so one shrink and grow takes 600 ms.
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        ok_button_lv.startAnimation(scaleAnimation);


    }

}
