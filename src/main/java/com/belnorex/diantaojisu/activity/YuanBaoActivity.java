/*
 * Runs a reward centre screen. On creation it loads today's earnings, the user's balance and the
 * state of ten claim entries from the server, and prepares a rewarded video ad. Tapping an entry
 * posts its task id and shows a red-envelope dialog whose video option loads the ad. When the ad
 * reports a reward, the same id, held in the id field, is sent back and the entries are refreshed.
 * Other taps open signing-in, withdrawal (after a payout-account check) or a QR-code screen, or
 * scroll the page; money values arrive as decimals and are shown multiplied by 10000.
 */
package com.belnorex.diantaojisu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.loopj.android.http.RequestParams;
import com.belnorex.diantaojisu.MyApplication;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.entity.TodayWatch;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.URLFactory;
import com.belnorex.diantaojisu.utils.StringUtils;
import com.belnorex.diantaojisu.view.RedWalletDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuanBaoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = YuanBaoActivity.class.getSimpleName();
    private TextView title,mMoney_tv;
    private ImageView back_image;
    private LinearLayout tixian_lv,mYaoQing_lv;
    private ScrollView mScrollView;
    /**
     * The ten claim entries in layout order, so index i is the entry that onClick sends as task id
     * i+1.
     */
    private List<TextView>textViewList;
    private TextView mlingqu_1,mlingqu_2,mlingqu_3,mlingqu_4,mlingqu_5,mlingqu_6,mlingqu_7,mlingqu_8,
            mlingqu_9,mlingqu_10,mYuanbao_tv,mToday_yizhuan;
    private Button ok_button;
    /**
     * Task id of the last tapped entry. lingqu writes it and sendRewardHttp reads it once the ad
     * rewards, so a second tap before the reward changes which task is credited.
     */
    private int id;
    private RelativeLayout mRenWu_lv,mQianDao_lv;
    /**
     * Created by initguanggao at the end of onCreate; the claim dialog calls load on it, so it
     * must exist before any entry can be tapped.
     */
    ATRewardVideoAd mRewardVideoAd;
    NativeAd mNativeAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_bao);
        setBarBack(R.color.huang);
        title=findViewById(R.id.title);
        textViewList=new ArrayList<>();
        back_image=findViewById(R.id.back_image);
        tixian_lv=findViewById(R.id.tixian_lv);
        mYaoQing_lv=findViewById(R.id.mYaoQing_lv);
        mRenWu_lv=findViewById(R.id.mRenWu_lv);
        mQianDao_lv=findViewById(R.id.mQianDao_lv);
        mScrollView=findViewById(R.id.mScrollView);
        mlingqu_1=findViewById(R.id.mlingqu_1);
        mlingqu_2=findViewById(R.id.mlingqu_2);
        mlingqu_3=findViewById(R.id.mlingqu_3);
        mlingqu_4=findViewById(R.id.mlingqu_4);
        mlingqu_5=findViewById(R.id.mlingqu_5);
        mlingqu_6=findViewById(R.id.mlingqu_6);
        mlingqu_7=findViewById(R.id.mlingqu_7);
        mlingqu_8=findViewById(R.id.mlingqu_8);
        mlingqu_9=findViewById(R.id.mlingqu_9);
        mlingqu_10=findViewById(R.id.mlingqu_10);
        mYuanbao_tv=findViewById(R.id.mYuanbao_tv);
        ok_button=findViewById(R.id.ok_button);
        mMoney_tv=findViewById(R.id.mMoney_tv);
        mToday_yizhuan=findViewById(R.id.mToday_yizhuan);
        // Pulses the button between full and 90% size around its centre, 300 ms each way and
        // reversing forever, so one full cycle takes 600 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        ok_button.startAnimation(scaleAnimation);

        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("元宝中心");
        title.setTextColor(getResources().getColor(R.color.white));
        tixian_lv.setOnClickListener(this);
        mlingqu_1.setOnClickListener(this);
        mlingqu_2.setOnClickListener(this);
        mlingqu_3.setOnClickListener(this);
        mlingqu_4.setOnClickListener(this);
        mlingqu_5.setOnClickListener(this);
        mlingqu_6.setOnClickListener(this);
        mlingqu_7.setOnClickListener(this);
        mlingqu_8.setOnClickListener(this);
        mlingqu_9.setOnClickListener(this);
        mlingqu_10.setOnClickListener(this);
        mYaoQing_lv.setOnClickListener(this);
        mRenWu_lv.setOnClickListener(this);
        mQianDao_lv.setOnClickListener(this);
        ok_button.setOnClickListener(this);
        textViewList.add(mlingqu_1);
        textViewList.add(mlingqu_2);
        textViewList.add(mlingqu_3);
        textViewList.add(mlingqu_4);
        textViewList.add(mlingqu_5);
        textViewList.add(mlingqu_6);
        textViewList.add(mlingqu_7);
        textViewList.add(mlingqu_8);
        textViewList.add(mlingqu_9);
        textViewList.add(mlingqu_10);
        // Both requests run asynchronously, and getRenWUState calls getTodaMoney again on success,
        // so earnings and balance are fetched twice when the screen opens.
        getTodaMoney();
        getRenWUState();
        // The reward ad is only configured here; loading waits until the user picks the video
        // option in the claim dialog.
        initguanggao("YOUR_PLACEMENT_ID");
    }

    /**
     * 请求今日已赚元宝和当前元宝余额
     */
    private void getTodaMoney(){
        // Each call subclasses HttpRequest: url and, where needed, requestParams are set, then
        // post sends the request and onSuccess receives the body as a string.
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void onSuccess(String str) {
                TodayWatch todayWatch = JSONObject.parseObject(str, TodayWatch.class);
                // Example: a today_money of 0.012 is scaled by 10000 and formatted with no
                // decimals, giving 120.
                mToday_yizhuan.setText("我的元宝，今日已赚 " + String.format("%.0f", todayWatch.getToday_money()*10000)+">");
            }
        };
        httpRequest.url = URLFactory.getNum();
        httpRequest.post();
    // fetch refreshes the shared UserEntity, and complete reads the values back from it. Example:
    // money 0.35 shows 3500 in mYuanbao_tv and 价值0.35元 in mMoney_tv.
    UserManager.getInstance().fetch(new UserManager.FetchUserInfo() {
        @Override
        public void complete() {
            double money = UserEntity.get().getMoney();
            mYuanbao_tv.setText(String.format("%.0f", (money*10000)));
            mMoney_tv.setText("价值"+String.format("%.2f",money)+"元");
        }
    }, this, true);
    }

    /**
     * Asks the server how many entries are already claimed (size) and how many can be claimed
     * (todayuser), then restyles entries from the start of textViewList. Both counts are used as
     * indices into the ten-entry list, so they are expected to stay at most ten.
     */
    public void getRenWUState(){
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void onSuccess(String str) {
                JSONObject json = JSONObject.parseObject(str);
                //已领取的
                int size = json.getIntValue("size");
                //可领取的
                int todayuser = json.getIntValue("todayuser");
                // Refreshes earnings and balance each time the task state arrives, including after
                // a reward has just been claimed.
                getTodaMoney();
                // Enables the first todayuser entries, labels them pending and starts them pulsing.
                for(int i=0;i<todayuser;i++){
                    textViewList.get(i).setEnabled(true);
                    textViewList.get(i).setText("待领取");
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(300);
                    scaleAnimation.setRepeatCount(Animation.INFINITE);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    textViewList.get(i).startAnimation(scaleAnimation);
                }
                // This loop runs after the pending loop, so any entry covered by both counts ends
                // up claimed. With todayuser 3 and size 2, entries 1 and 2 become disabled, read
                // 已领取 and stop pulsing. Entry 3 stays pending and pulsing, and entries 4 to 10 are
                // left as they were.
                for(int i=0;i<size;i++){
                    textViewList.get(i).setEnabled(false);
                    textViewList.get(i).setText("已领取");
                    textViewList.get(i).clearAnimation();
                }
            }
        };
        httpRequest.url = URLFactory.renwustate();
        httpRequest.post();
    }

    @Override
    public void onClick(View v) {
        // Entries map to task ids 1 to 10 in layout order. The invite row and the task row both
        // scroll the page to the vertical offset held by MyApplication.
        switch (v.getId()){
            case R.id.tixian_lv:
                //提现
                aliyuncheck();
                break;
            case R.id.mlingqu_1:
               lingqu(1);
                break;
            case R.id.mlingqu_2:
                lingqu(2);
                break;
            case R.id.mlingqu_3:
                lingqu(3);
                break;
            case R.id.mlingqu_4:
                lingqu(4);
                break;
            case R.id.mlingqu_5:
                lingqu(5);
                break;
            case R.id.mlingqu_6:
                lingqu(6);
                break;
            case R.id.mlingqu_7:
                lingqu(7);
                break;
            case R.id.mlingqu_8:
                lingqu(8);
                break;
            case R.id.mlingqu_9:
                lingqu(9);
                break;
            case R.id.mlingqu_10:
                lingqu(10);
                break;
            case R.id.mYaoQing_lv:
                mScrollView.scrollTo(0,MyApplication.getInstane().height);
                break;
            case R.id.mRenWu_lv:
                //做任务
                mScrollView.scrollTo(0,MyApplication.getInstane().height);
                break;
            case R.id.mQianDao_lv:
                //签到
                gotoQianDao();
                break;
            case R.id.ok_button:
                startActivity(new Intent(this,QrCodeActivity.class));
                break;
        }
    }

    //签到
    private void gotoQianDao(){
        //获取签到列表
        gotoSingActivity();
    }

    /**
     * Fetches the sign-in counts first and only then opens SingActivity with singnum and todaynum
     * as int extras. getIntValue gives 0 for a missing key, so absent fields arrive as 0.
     */
    public void gotoSingActivity(){
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void onSuccess(String str) {
                JSONObject json = JSONObject.parseObject(str);
                int singnum = json.getIntValue("singnum");
                int todaynum = json.getIntValue("todaynum");
                Intent intent = new Intent(YuanBaoActivity.this, SingActivity.class);
                intent.putExtra("singnum", singnum);
                intent.putExtra("todaynum", todaynum);
                startActivity(intent);
            }
        };
        httpRequest.url = URLFactory.findsinglist();
        httpRequest.post();
    }

    /**
     * Stores the tapped task id, posts it as renwuid, and shows the red-envelope dialog only on
     * success. The reward itself is requested later by sendRewardHttp using the stored id.
     */
    public void lingqu(int i){
        id=i;
        RequestParams requestParams = new RequestParams();
        requestParams.put("renwuid",i);
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void onSuccess(String str) {
                RedWalletDialog redWalletDialog = new RedWalletDialog(YuanBaoActivity.this,R.style.red_wallet_dialog);
                redWalletDialog.setMessage_text("领邀新红包");
                // The amount shown is fixed at 5000 for every entry and is not taken from the
                // response.
                redWalletDialog.setMoney(5000);
                redWalletDialog.setOnClick(new RedWalletDialog.RedWalletDialogCallBack() {
                    @Override
                    public void ok_bottn_open() {

                    }

                    @Override
                    public void ok_botton_cancle() {
                        if(redWalletDialog.isShowing()){
                            redWalletDialog.dismiss();
                        }
                    }

                    @Override
                    public void ok_botton_radio() {
                        // The dialog is closed before loading so the ad can take over the screen;
                        // onRewardedVideoAdLoaded then shows the ad as soon as loading finishes.
                        if(redWalletDialog.isShowing()){
                            redWalletDialog.dismiss();
                        }
                        showToast("加载中");
                        mRewardVideoAd.load();
                    }
                });
                // The isShowing check keeps show from being called on a dialog that is already on
                // screen.
                if(!redWalletDialog.isShowing()){
                    redWalletDialog.show();
                }

            }
        };
        httpRequest.requestParams = requestParams;
        httpRequest.url = URLFactory.renwusingstate();
        httpRequest.post();
    }

    /**
     * Builds the rewarded video ad for the given placement and wires its listener. Most callbacks
     * only log; a finished load shows the ad at once, load or play failures raise a toast, and
     * onReward triggers the server claim.
     */
    private void initguanggao (String placementid) {
        mRewardVideoAd = new ATRewardVideoAd(this, placementid);
        Map<String, Object> serverExtra = new HashMap();
        serverExtra.put("user_id", "test_userid_001");
        serverExtra.put("user_custom_data", "test_userdata_001");
        // The two key-value pairs are attached as local extras on the ad object before any load.
        mRewardVideoAd.setLocalExtra(serverExtra);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm:" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayStart:" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayFailed:" + atAdInfo.toString());
                showToast("播放失败");
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayClicked:" + atAdInfo.toString());
            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAgainReward:" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Loading is only started from the claim dialog, so the ad is shown immediately
                // instead of being kept for later.
                mRewardVideoAd.show(YuanBaoActivity.this);
                Log.i(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Toast.makeText(YuanBaoActivity.this, "广告加载失败", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(YuanBaoActivity.this, "广告播放失败", Toast.LENGTH_SHORT).show();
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
                // This is the only path that credits a task, so an ad closed before the reward
                // callback sends nothing to the server.
                sendRewardHttp();
            }
        });
    }
    /**
     * 领取奖励
     ***/
    private void sendRewardHttp(){
        // Sends the id saved by the last lingqu call. On success getRenWUState reloads the
        // entries, which marks that entry claimed once the server counts it.
        RequestParams requestParams = new RequestParams();
        requestParams.put("renwuid",id);
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void onSuccess(String str) {
                showToast("操作成功");
                getRenWUState();
            }
        };
        httpRequest.requestParams = requestParams;
        httpRequest.url = URLFactory.renwuok();
        httpRequest.post();
    }

    /**
     * mNativeAd is only touched when it is non-null, so these lifecycle hooks do nothing for the
     * ad until one has been assigned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
    }

    @Override
    public void onPause() {
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
        super.onResume();
    }
    /**
     * Withdrawal needs a stored payout account. If none is stored, a dialog offers to open
     * AliPayActivity and the early return keeps TixianActivity from opening.
     */
    public void aliyuncheck(){
        if (StringUtils.isEmpty(UserEntity.get().getAlipay_num())) {
            MessageDialog.show(this,"提示","请先绑定收款账号","立即绑定").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    Intent intent = new Intent(YuanBaoActivity.this, AliPayActivity.class);
                    startActivity(intent);
                    return false;
                }
            });
            return;
        }
        startActivity(new Intent(this, TixianActivity.class));
    }
}
