/*
 * Unlock screen that shows how many friends the user has invited against a target of six and
 * offers two actions. On open it posts to the friend-list endpoint and shows the number of parsed
 * UserEntity entries, or 0 when the response is empty. The unlock button posts to the unlock
 * endpoint. On success it starts a user-info refresh and at once returns result 222 to the caller.
 * The invite button opens QrCodeActivity, and a looping scale animation draws attention to it.
 */
package com.belnorex.diantaojisu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.URLFactory;
import com.belnorex.diantaojisu.utils.StringUtils;

import java.util.List;

public class JieSuoActivity extends BaseActivity {
    private TextView title;
    private ImageView back_image;//返回
    private Button jiesuo_tv;//立即解锁
    private Button yaoqing_tv;//邀请按钮
    private TextView yaoqing_num;//已经邀请人数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_suo);
        setBarBack(R.color.c1);
        title = (TextView) findViewById(R.id.title);
        back_image = (ImageView) findViewById(R.id.back_image);
        jiesuo_tv = (Button) findViewById(R.id.jiesuo_tv);
        yaoqing_tv = (Button) findViewById(R.id.yaoqing_tv);
        yaoqing_num = (TextView) findViewById(R.id.yaoqing_num);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("邀请好友 立即解锁");


        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void onSuccess(String s) {
                if (StringUtils.isEmpty(s)) {
                    // An empty response counts as zero invitations.
                    yaoqing_num.setText("0 / 6人");
                } else {
                    List<UserEntity> userEntityList = JSONObject.parseArray(s, UserEntity.class);
                    // The count is the number of array entries, so four users give "4 / 6人". The 6
                    // is fixed text and does not come from the server.
                    yaoqing_num.setText(userEntityList.size() + " / 6人");
                }
            }
        };
        httpRequest.url = URLFactory.friendlist();
        httpRequest.post();

        // Blanks the count label after the request has been issued. The count from onSuccess is
        // what stays on screen whenever that callback runs after this line.
        yaoqing_num.setText("");

        jiesuo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpRequest httpRequest = new HttpRequest(JieSuoActivity.this) {
                    @Override
                    public void onSuccess(String s) {
                        // The refresh is started with an empty callback and does not hold up the
                        // return: setResult and finish run straight after it is started.
                        UserManager.getInstance().fetch(new UserManager.FetchUserInfo() {
                            @Override
                            public void complete() {
                            }
                        }, JieSuoActivity.this, false);
                        // 222 tells the caller the unlock request succeeded; the back arrow
                        // finishes without setting a result.
                        setResult(222);
                        finish();
                    }
                };
                httpRequest.url = URLFactory.jiesuo();
                httpRequest.post();
            }
        });

        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JieSuoActivity.this, QrCodeActivity.class);
                startActivity(intent);
            }
        });

        // Pulses the invite button between full and 90% size around its centre. Each half takes
        // 300 ms, repeats endlessly, and reverses so it shrinks and then grows back.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        yaoqing_tv.startAnimation(scaleAnimation);
    }
}
