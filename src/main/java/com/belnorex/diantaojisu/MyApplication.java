/*
 * Keeps the process-wide Application instance and the screen's pixel size, and starts the ad and
 * analytics SDKs at launch only when the stored consent flag is true.
 */
package com.belnorex.diantaojisu;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.anythink.core.api.ATSDK;
import com.belnorex.diantaojisu.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * The screen's size in px.
     */
    public int width;
    public int height;

    /**
     * Returns the instance set in onCreate; before onCreate runs it is null.
     */
    public static MyApplication getInstane() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Measured once at launch and never rewritten, so a later rotation does not change these
        // values.
        width = dm.widthPixels;
        height = dm.heightPixels;
        // The SDKs start only once the user has agreed; on the first run SplashActivity's agree
        // button starts them.
        if (new SPUtils(this, "diantaojisuquanxian").getBoolean("diantaojisuquanxian", false)) {
            initTopOnSdk(this);
            initUmeng(this);
        }
    }

    public static void initTopOnSdk(Context context) {
        ATSDK.init(context, "your_app_id", "your_app_key");
    }

    public static void initUmeng(Context context) {
        UMConfigure.init(context, "your_umeng_appkey", "diantaojisu");
    }
}
