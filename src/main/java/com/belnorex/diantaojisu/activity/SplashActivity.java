/*
 * Decides at launch between two startup paths using a stored consent flag. When the flag is set,
 * it shows a splash ad, with this class as the ATSplashAd listener. Each ad outcome that ends the
 * splash (dismissed, timed out, no fill) calls GotoNext, which opens the login or main screen.
 * When the flag is not set, initPoint builds seven bubble paths for BubbleView and the view plays
 * its animation. On completion a consent dialog appears, and its agree button starts the SDKs,
 * moves on and stores the flag, so later launches take the ad path.
 */
package com.belnorex.diantaojisu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.belnorex.diantaojisu.MyApplication;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.entity.CircleBean;
import com.belnorex.diantaojisu.utils.SPUtils;
import com.belnorex.diantaojisu.view.BubbleView;
import com.belnorex.diantaojisu.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ATSplashExListener itself, so the ad callbacks at the end of the class drive
 * navigation once the ad loads, fails or closes.
 */
public class SplashActivity extends BaseActivity implements ATSplashExListener {
    private FrameLayout splash_container;
    private TextView center_tv;
    private BubbleView bezierView;
    /**
     * Filled by initPoint with seven paths on the consent path only; on the ad path it stays empty
     * and is never handed to the view.
     */
    private List<CircleBean> circleBeanList = new ArrayList<>();
    private LinearLayout slogan_layout;
    private SPUtils spUtils;
    boolean hasHandleJump = false;
    private static final String TAG =  "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setBarBack(R.color.black);
        setBarText(false);
        splash_container = findViewById(R.id.splash_container);
        center_tv = findViewById(R.id.center_tv);
        bezierView = findViewById(R.id.bezierView);
        slogan_layout  =findViewById(R.id.slogan_layout) ; 
        
        // The preferences file and the key share one name, and the default is false, so a fresh
        // install takes the bubble-and-dialog branch until the agree button stores true.
        SPUtils spUtils = new SPUtils(this, "diantaojisuquanxian");
        boolean quanxian = spUtils.getBoolean("diantaojisuquanxian", false);
        
        // Ad path: the slogan and the ad container are shown and the bubble view is hidden before
        // the ad request starts.
        if (quanxian){
            slogan_layout.setVisibility(View.VISIBLE);
            splash_container.setVisibility(View.VISIBLE);
            bezierView.setVisibility(View.GONE);

            showAdSplash();
        }else {
            slogan_layout.setVisibility(View.GONE);
            splash_container.setVisibility(View.GONE);
            // initPoint fills circleBeanList before the list is passed to setCircleBeen, so the
            // view gets all seven paths before openAnimation starts.
            initPoint(); 
            bezierView.setVisibility(View.VISIBLE);
            bezierView.setCircleBeen(circleBeanList);

            bezierView.setCenterImg(center_tv);
            bezierView.openAnimation();
        }
        // The listener is attached on both paths, and the quanxian it tests is the value captured
        // in onCreate, not a later change to the stored flag.
        bezierView.setOnBubbleAnimationListener(new BubbleView.OnBubbleAnimationListener() {
            @Override
            public void onCompletedAnimationListener() {
                if (quanxian){
                    GotoNext();
                    finish();
                }else {

                    // The consent dialog uses a custom body from layout_xieyi, and
                    // setCancelable(false) at the end keeps it from being dismissed by back or an
                    // outside touch, so only its buttons close it.
                    MessageDialog.show(SplashActivity.this,"提示", null,"同意","不同意")
                            .setCustomView(R.layout.layout_xieyi, new MessageDialog.OnBindView() {
                                @Override
                                public void onBind(MessageDialog dialog, View v) {
                                    MyTextView mtextView = v.findViewById(R.id.mtext_waring);
                                        // Colors the policy and agreement titles red inside the
                                        // warning text, and tapping the text opens
                                        // SplahxieyiActivity without answering the dialog.
                                        mtextView.setSubTextAndColor("《隐私政策》和《服务协议》", getResources().getColor(R.color.red));
                                    mtextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(SplashActivity.this, SplahxieyiActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }).setCancelButton("暂不使用", new OnDialogButtonClickListener() {
                                // Declining ends the whole process, not just this activity; the
                                // flag stays false, so the next launch shows the dialog again.
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    //点击了取消按钮
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    return false; //如果此处 return true 将不会关闭对话框
                                }
                            }).setOkButton("同意", new OnDialogButtonClickListener() {
                                // The SDKs are initialized only here, after consent. The flag is
                                // written after GotoNext has started the next screen and called
                                // finish, which does not stop the rest of this method, so the
                                // write still happens.
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    //点击了确认按钮
                                    MyApplication.initTopOnSdk(MyApplication.getInstane());
                                    MyApplication.initUmeng(MyApplication.getInstane());
                                    GotoNext();
                                    spUtils.putBoolean("diantaojisuquanxian",true);
                                    return false; //如果此处 return true 将不会关闭对话框
                                }
                            }).setCancelable(false);

                }
            }
        });
    }


    /**
     * Sizes the ad to the full screen width and the screen height minus 90dp, e.g. 2340 px at
     * density 3 gives 2340 - 270 = 2070. It then shows a cached ad at once or starts a load.
     */
    private void showAdSplash() {
        Map<String, Object> localParams;

        localParams = new HashMap<>();
        localParams.put("key_width", MyApplication.getInstane().width);
        localParams.put("key_height", MyApplication.getInstane().height-dip2px(90));
        localParams.put("ad_click_confirm_status", true);

        // AD_TIME_OUT (5000 ms) is the load timeout; because this activity is the listener, the
        // result comes back through onAdLoaded, onAdLoadTimeout or onNoAdError.
        splashAd = new ATSplashAd(this, "your_splash_placement_id", null, this, AD_TIME_OUT);
        splashAd.setLocalExtra(localParams);
        Log.e(TAG, "----splashAd---- "+splashAd.isAdReady());

        // A cached ad is shown at once. Otherwise loadAd is called, and onAdLoaded shows the ad
        // when it arrives before the timeout.
        if (splashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            splashAd.show(this, splash_container);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    /**
     * Opens login when there is no cached user or that user has no parent, and the main screen
     * otherwise. The ad callbacks and both dialog paths all end here.
     */
    private void GotoNext() {
        if (UserManager.getInstance().userEntity==null){
            goToLoginActivity();
        }else {  
            if (UserManager.getInstance().userEntity.getParent()==null){
                goToLoginActivity();
            }else {
                goToMainActivity();
            }
        }

    }

    /**
     * Finishing after the start keeps the splash out of the back stack, so back from login does
     * not return here.
     */
    protected void goToLoginActivity() {
        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivity(mIntent);
        finish();
    }
    /**
     * Same as goToLoginActivity: the splash is finished once the main screen is started.
     */
    protected void goToMainActivity() {
        Intent mIntent = new Intent(this, MainActivity.class);
        startActivity(mIntent);

        finish();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mForceGoMain = true;
    }

    /**
     * Adds 0.5 before the int cast so the result rounds to the nearest pixel instead of
     * truncating: 90dp at density 2.75 gives 247.5 + 0.5 = 248.
     */
    public int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Builds seven five-point paths from the screen width and a stretched height. Every first
     * point lies outside the screen: left of x=0, right of width, or below realHeight. Every last
     * point sits at y=0 or above the top edge. The sixth argument scales with width, e.g. width
     * 1080 gives 75 for width/14.4f and 270 for width/4, and every path passes 60 as the last
     * argument.
     */
    private void initPoint() {
        int height = MyApplication.getInstane().height;
        int width = MyApplication.getInstane().width;
        // Adds four status-bar heights, e.g. 2000 + 4 * 80 = 2320, so y values computed from
        // realHeight reach past the visible screen.
        int realHeight = height + getStatusBarHeight() * 4;

        //1st
        PointF point0_1 = new PointF(0 - width / 5.1f, realHeight / 1.5f);
        // width / 2 - 30 and realHeight * 2 / 3 use int division before becoming floats: width
        // 1080 and realHeight 2320 give (510, 1546).
        PointF point1_1 = new PointF(width / 2 - 30, realHeight * 2 / 3);
        PointF point2_1 = new PointF(width / 2.4f, realHeight / 3.4f);
        PointF point3_1 = new PointF(width / 6, realHeight / 2 - 120);
        // Also int division: -2320 / 128 truncates to -18, so this path ends 18 px above the top
        // edge.
        PointF point4_1 = new PointF(width / 7.2f, -realHeight / 128);
        CircleBean circleBean1st = new CircleBean(point0_1, point1_1, point2_1, point3_1, point4_1, width / 14.4f, 60);

        //2nd
        PointF point0_2 = new PointF(0- width / 4, realHeight / 1.3f);
        PointF point1_2 = new PointF(width / 2 - 20, realHeight * 3 / 5);
        PointF point2_2 = new PointF(width / 2.1f, realHeight / 2.5f);
        PointF point3_2 = new PointF(width /3, realHeight / 2 - 10);
        PointF point4_2 = new PointF(width /4, -realHeight / 5.3f);

        // width / 4 is computed as an int and then widened, so for width 1082 the size is 270, not
        // 270.5.
        CircleBean circleBean2nd = new CircleBean(point0_2, point1_2, point2_2, point3_2, point4_2, width/ 4, 60);

        //3rd
        PointF point0_3 = new PointF(0 - width / 12, realHeight / 1.1f);
        PointF point1_3 = new PointF(width / 2 - 100, realHeight * 2 / 3);
        PointF point2_3 = new PointF(width / 3.4f, realHeight / 2);
        PointF point3_3 = new PointF(0, realHeight / 2 + 100); 
        PointF point4_3 = new PointF(0,0 );  
        // width / 24 is int division: 1080 gives 45.
        CircleBean circleBean3rd = new CircleBean(point0_3, point1_3, point2_3, point3_3, point4_3, width / 24, 60);

        //4th
        PointF point0_4 = new PointF(0 - width / 9, realHeight / 0.9f);
        PointF point1_4 = new PointF(width / 2 , realHeight * 3 / 4);
        PointF point2_4 = new PointF(width / 2.1f, realHeight / 2.3f);
        PointF point3_4 = new PointF(width / 2 , realHeight / 2 );
        PointF point4_4 = new PointF(width / 1.5f, -realHeight / 5.6f);

        CircleBean circleBean4th = new CircleBean(point0_4, point1_4, point2_4, point3_4, point4_4, width /4, 60);


        //5th
        PointF point0_5 = new PointF(width / 1.4f,realHeight/ 0.9f);
        PointF point1_5 = new PointF(width / 2, realHeight * 3 / 4);
        PointF point2_5 = new PointF(width / 2, realHeight / 2.37f);
        // width * 10 / 13 multiplies before dividing in int arithmetic: 1080 gives 10800 / 13 =
        // 830.
        PointF point3_5 = new PointF(width * 10/13, realHeight/ 2 -20);  
        PointF point4_5 = new PointF(width / 2, -realHeight / 7.1f);

        CircleBean circleBean5th = new CircleBean(point0_5, point1_5, point2_5, point3_5, point4_5, width /4, 60);


        //6th
        PointF point0_6 = new PointF(width / 0.8f, realHeight);
        PointF point1_6 = new PointF(width / 2 + 20, realHeight * 2 / 3);
        PointF point2_6 = new PointF(width / 1.9f, realHeight / 2.3f);
        PointF point3_6 = new PointF(width * 11/14, realHeight/ 2 + 10);
        PointF point4_6 = new PointF(width / 1.1f, -realHeight / 6.4f);

        CircleBean circleBean6th = new CircleBean(point0_6, point1_6, point2_6, point3_6, point4_6, width /4, 60);

        //7th
        PointF point0_7 = new PointF(width / 0.9f, realHeight / 1.2f);
        PointF point1_7 = new PointF(width / 2 + 20, realHeight * 4 / 7);
        PointF point2_7 = new PointF(width / 1.6f, realHeight / 1.9f);
        PointF point3_7 = new PointF(width , realHeight / 2 + 10); 
        PointF point4_7 = new PointF(width, 0);
        CircleBean circleBean7th = new CircleBean(point0_7, point1_7, point2_7, point3_7, point4_7, width / 9.6f, 60);


        circleBeanList.add(circleBean1st);
        circleBeanList.add(circleBean2nd);
        circleBeanList.add(circleBean3rd);
        circleBeanList.add(circleBean4th);
        circleBeanList.add(circleBean5th);
        circleBeanList.add(circleBean6th);
        circleBeanList.add(circleBean7th);
    }


    //获取状态栏高度
    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no status_bar_height dimension; the result
        // then stays 0, and realHeight in initPoint falls back to the plain screen height.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    
    

    /**
     * Created only in showAdSplash on the ad path; on the consent path it stays null, which
     * onDestroy checks before releasing it.
     */
    ATSplashAd splashAd;
    /**
     * Milliseconds passed to ATSplashAd as the load timeout.
     */
    private static final int AD_TIME_OUT = 5000;
    private boolean mForceGoMain;

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
        Log.e("-------","---------- ");
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        Log.e("-------","-----onAdLoaded----- "+isTimeout);

        // A load that comes after the timeout is not shown: onAdLoadTimeout has already moved on.
        if (!isTimeout) {
            // Shows into the same container as the cached-ad branch in showAdSplash.
            splashAd.show(this,splash_container);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        GotoNext();
    }

    @Override
    public void onNoAdError(AdError adError) {
        GotoNext();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        GotoNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }
}
