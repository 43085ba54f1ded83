/*
 * Shows the cached user's nickname, bio and Alipay account, and opens the matching editor when a
 * row is tapped. The rows are filled from UserEntity.get() in every onResume, which also covers
 * the first display after onCreate. Edits go through EditActivity with request 1111. A 1111 result
 * triggers a server fetch through UserManager, whose callback fills the rows again.
 */
package com.belnorex.diantaojisu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.diantaojisu.activity.AliPayActivity;
import com.belnorex.diantaojisu.activity.BaseActivity;
import com.belnorex.diantaojisu.activity.EditActivity;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.entity.UserEntity;

/**
 * Profile: nickname, bio and bound Alipay account. The first two are edited in EditActivity,
 * the account in AliPayActivity.
 */
public class UserManagerActivity extends BaseActivity {
    private TextView title;
    private ImageView back_image;
    private LinearLayout nickname_layout, jianjie_layout, alipay_layout;
    private TextView mNickName_tv, mJianjie_tv, mAlipay_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        title = (TextView) findViewById(R.id.title);
        back_image = (ImageView) findViewById(R.id.back_image);
        nickname_layout = (LinearLayout) findViewById(R.id.nickname_layout);
        jianjie_layout = (LinearLayout) findViewById(R.id.jianjie_layout);
        alipay_layout = (LinearLayout) findViewById(R.id.alipay_layout);
        mNickName_tv = (TextView) findViewById(R.id.mNickName_tv);
        mJianjie_tv = (TextView) findViewById(R.id.mJianjie_tv);
        mAlipay_tv = (TextView) findViewById(R.id.mAlipay_tv);
        title.setText("个人资料");
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nickname_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 marks the nickname for EditActivity, and the text now shown is passed as
                // ed_text.
                gotoEdit("昵称", "修改昵称", mNickName_tv.getText().toString(), 0);
            }
        });
        jianjie_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks the bio and is otherwise the same as the nickname row.
                gotoEdit("简介", "修改简介", mJianjie_tv.getText().toString(), 1);
            }
        });
        alipay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without asking for a result; onResume refreshes the rows when this
                // screen comes back to the front.
                startActivity(new Intent(UserManagerActivity.this, AliPayActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AliPayActivity stores the fetched user before it closes, so the cached user is current.
        showUser();
    }

    private void showUser() {
        UserEntity userEntity = UserEntity.get();
        mNickName_tv.setText(userEntity.getNick_name());
        mJianjie_tv.setText(userEntity.getJianjie());
        mAlipay_tv.setText(userEntity.getAlipay_num());
    }

    /**
     * toubu and titleText are passed on unchanged as extras; onActivityResult checks only the
     * result code, not this request code.
     */
    private void gotoEdit(String toubu, String titleText, String edText, int type) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("toubu", toubu);
        intent.putExtra("title", titleText);
        intent.putExtra("ed_text", edText);
        intent.putExtra("type", type);
        startActivityForResult(intent, 1111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditActivity sets 1111 after a save; fetch the user again to show the new value.
        if (resultCode == 1111) {
            // true shows the loading dialog during the fetch; complete() is called only from the
            // success path, so the rows keep their old values otherwise.
            UserManager.getInstance().fetch(new UserManager.FetchUserInfo() {
                @Override
                public void complete() {
                    showUser();
                }
            }, this, true);
        }
    }
}
