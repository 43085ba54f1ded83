/*
 * Shows the name from the username extra and offers three exits. Back closes with the default
 * cancelled result, the agreement link opens TaoBaoXieYiActivity on top, and confirm closes with
 * result 111.
 */
package com.belnorex.diantaojisu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.diantaojisu.R;

/**
 * Authorization screen for a user with no inviter. Confirming returns result 111 to
 * LoginActivity, which then asks for the invite code.
 */
public class ShouQuanActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_quan);
        TextView title = findViewById(R.id.title);
        ImageView back_image = findViewById(R.id.back_image);
        TextView name_tv = findViewById(R.id.name_tv);
        TextView xieyi_tv = findViewById(R.id.xieyi_tv);
        TextView ok_tv = findViewById(R.id.ok_tv);
        title.setText("授权登录");
        name_tv.setText(getIntent().getStringExtra("username"));

        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult here, so the caller receives RESULT_CANCELED and does not go on to
                // the invite prompt.
                finish();
            }
        });
        xieyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShouQuanActivity.this, TaoBaoXieYiActivity.class));
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must come before finish(), because a result set after the activity finishes does
                // not reach the caller.
                setResult(111);
                finish();
            }
        });
    }
}
