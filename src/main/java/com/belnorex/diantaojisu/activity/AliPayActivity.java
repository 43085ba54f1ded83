/*
 * Lets the user view and change the account number and real name bound for payouts. onCreate wires
 * the views, then getALiNum asks UserManager to fetch the user and copies both saved values from
 * UserEntity into the edit fields once that fetch completes. Pressing OK posts the two fields to
 * the bind endpoint. On success the user info is fetched again, and the screen closes only when
 * that second fetch completes.
 */
package com.belnorex.diantaojisu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.URLFactory;

public class AliPayActivity extends BaseActivity{
    private TextView title;
    private ImageView back_image;
    private EditText mTixinAliNum_ed;//支付宝账号
    private EditText mTixinAlitrue_name_ed;//支付宝真实姓名
    private TextView mOk_button_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);

        title = (TextView) findViewById(R.id.title);
        back_image = (ImageView) findViewById(R.id.back_image);
        mTixinAliNum_ed = (EditText) findViewById(R.id.mTixinAliNum_ed);
        mTixinAlitrue_name_ed = (EditText) findViewById(R.id.mTixinAlitrue_name_ed);
        mOk_button_tv = (TextView) findViewById(R.id.mOk_button_tv);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fields are filled only when the fetch callback fires, so anything typed before then
        // is overwritten by the stored values.
        getALiNum();
        title.setText("绑定支付宝");
        mOk_button_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams requestParams = new RequestParams();
                // Both values are sent exactly as typed, including empty text.
                requestParams.put("alipay_num", mTixinAliNum_ed.getText().toString());
                requestParams.put("true_name", mTixinAlitrue_name_ed.getText().toString());
                HttpRequest httpRequest = new HttpRequest(AliPayActivity.this) {
                    @Override
                    public void onSuccess(String s) {
                        // finish runs inside complete rather than directly in onSuccess, so the
                        // refreshed user info is fetched before the screen leaves.
                        UserManager.getInstance().fetch(new UserManager.FetchUserInfo() {
                            @Override
                            public void complete() {
                                finish();
                            }
                        }, AliPayActivity.this, true);
                    }
                };
                httpRequest.url = URLFactory.bindalipay();
                httpRequest.requestParams = requestParams;
                httpRequest.post();


            }
        });
    }

    private void getALiNum() {
        UserManager.getInstance().fetch(new UserManager.FetchUserInfo() {
            @Override
            public void complete() {
                // complete takes no arguments, so the values are read from the shared
                // UserEntity.get() rather than from the callback.
                mTixinAliNum_ed.setText(UserEntity.get().getAlipay_num());
                mTixinAlitrue_name_ed.setText(UserEntity.get().getTrue_name());
            }
        }, AliPayActivity.this, true);
    }
}
