/*
 * Hub screen for the reward section. It sets the title, closes on the back arrow, and opens
 * YuanBaoActivity from either of its two entries. Nothing is loaded, and no result is returned to
 * the caller.
 */
package com.belnorex.diantaojisu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.diantaojisu.R;

public class FuLiSheActivity extends BaseActivity {
    private TextView title;
    private ImageView back_image;
    private LinearLayout mqiandao_layout1, mqiandao_layout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_li_she);
        title = (TextView) findViewById(R.id.title);
        back_image = (ImageView) findViewById(R.id.back_image);
        mqiandao_layout1 = (LinearLayout) findViewById(R.id.mqiandao_layout1);
        mqiandao_layout2 = (LinearLayout) findViewById(R.id.mqiandao_layout2);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both entries start the same YuanBaoActivity with no extras, so that screen cannot tell
        // which entry was tapped.
        mqiandao_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FuLiSheActivity.this, YuanBaoActivity.class);
                startActivity(intent);
            }
        });
        mqiandao_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FuLiSheActivity.this, YuanBaoActivity.class);
                startActivity(intent);
            }
        });
        title.setText("元宝福利社");


    }
}
