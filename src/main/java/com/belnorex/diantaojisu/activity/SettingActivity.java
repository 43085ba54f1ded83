/*
 * Sends the two document rows to XieYiActivity, which picks its text by the type extra. Logout
 * runs in a fixed order: the stored user is cleared first, then LoginActivity starts as the only
 * task, then this screen finishes.
 */
package com.belnorex.diantaojisu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.data.UserManager;

/**
 * Settings: the privacy policy (XieYiActivity type 1), the user agreement (type 2) and log out.
 */
public class SettingActivity extends BaseActivity {
    private TextView title;
    private ImageView back_image;
    private LinearLayout yinsi_layout, xieyi_layout;
    private TextView mLogout_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        title = (TextView) findViewById(R.id.title);
        back_image = (ImageView) findViewById(R.id.back_image);
        yinsi_layout = (LinearLayout) findViewById(R.id.yinsi_layout);
        xieyi_layout = (LinearLayout) findViewById(R.id.xieyi_layout);
        mLogout_tv = (TextView) findViewById(R.id.mLogout_tv);
        title.setText("设置");
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yinsi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoXieYi(1);
            }
        });
        xieyi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoXieYi(2);
            }
        });
        // There is no confirmation step; one tap logs out at once.
        mLogout_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before LoginActivity starts, so the new screen already sees isLogin() as
                // false.
                UserManager.getInstance().logout();
                // Clearing the task drops MainActivity, so Back cannot return to the logged-in
                // screens.
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each call starts a new XieYiActivity, and the type extra is the only input it gets from
     * here.
     */
    private void gotoXieYi(int type) {
        Intent intent = new Intent(this, XieYiActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
