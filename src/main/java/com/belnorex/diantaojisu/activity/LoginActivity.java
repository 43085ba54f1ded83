/*
 * Login screen that requires the agreement checkbox before any login attempt, then routes the user
 * by whether they already have a parent. Each of the three login controls runs alibabaLogin. It
 * posts the stored user name to the login endpoint, hands the response to UserManager.login, and
 * reads the user back from UserEntity. Users with a parent go straight to MainActivity in a fresh
 * task; others go to ShouQuanActivity with request code 111. When that screen returns result 111,
 * onActivityResult asks for a numeric invite code, posts it as the parent, stores the response and
 * opens MainActivity.
 */
package com.belnorex.diantaojisu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.loopj.android.http.RequestParams;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.URLFactory;
import com.belnorex.diantaojisu.utils.StringUtils;

public class LoginActivity extends BaseActivity {
    private CheckBox checkbox;
    private ImageView phone_login,//手机登录
            alilpay_login;//支付宝登录
    private TextView yinsi_tv, xieyi_tv;
    private LinearLayout ok_button;
    /**
     * Set from UserEntity after a successful login. onActivityResult checks it and skips the
     * invite dialog when no login has happened in this instance.
     */
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        phone_login = (ImageView) findViewById(R.id.phone_login);
        alilpay_login = (ImageView) findViewById(R.id.alilpay_login);
        yinsi_tv = (TextView) findViewById(R.id.yinsi_tv);
        xieyi_tv = (TextView) findViewById(R.id.xieyi_tv);
        ok_button = (LinearLayout) findViewById(R.id.ok_button);

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry checks the box first and returns with a toast, so no request is sent
                // until the user has agreed.
                if (!checkbox.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请先同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                alibabaLogin();

            }
        });

        alilpay_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkbox.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请先同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                alibabaLogin();
            }
        });

        // Phone login runs the same alibabaLogin as the other two controls.
        phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkbox.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请先同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                alibabaLogin();

            }
        });

        yinsi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both agreement links open XieYiActivity, and "type" tells it which text to show:
                // 1 here, 2 for the other link.
                Intent intent = new Intent(LoginActivity.this,XieYiActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        xieyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,XieYiActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
    }

    public void alibabaLogin() {
        RequestParams requestParams = new RequestParams();
        UserEntity entity = UserEntity.get();
        // With no stored user, an empty user name is sent.
        if (entity == null) {
            Log.e("----", "----getUser_name-- " + entity);
            requestParams.put("userName", "");
        } else {
            Log.e("----", "----getUser_name-- " + entity.getUser_name());
            requestParams.put("userName", entity.getUser_name());
        }

        HttpRequest httpRequest = new HttpRequest(this) {

            @Override
            public void onSuccess(String s) {
                // An empty response is ignored, with no login and no navigation.
                if (StringUtils.isEmpty(s)) {
                    return;
                }
                // UserManager.login must run before UserEntity.get() is read here, so this order
                // has to be kept.
                UserManager.getInstance().login(s);
                userEntity = UserEntity.get();
                // A null parent sends the user to authorize first. Result code 111 from that
                // screen brings them back to the invite-code dialog.
                if (userEntity.getParent() == null) {
                    Intent intent = new Intent(LoginActivity.this, ShouQuanActivity.class);
                    intent.putExtra("username", userEntity.getUser_name());
                    startActivityForResult(intent, 111);
                } else {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes the existing back stack, so Back
                    // from MainActivity does not return to login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        };

        httpRequest.url = URLFactory.loginUrl();
        httpRequest.requestParams = requestParams;

        httpRequest.post();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 together with result 111 triggers the invite prompt. Any other result
        // leaves the user on this screen.
        if (requestCode == 111 && resultCode == 111) {
            if (userEntity == null) {
                return;
            }
            // The dialog cannot be cancelled, so the user must either submit a code or press
            // cancel, which closes this screen.
            InputDialog.build(this).setTitle("提示").setMessage("请输入邀请码").setCancelable(false)
                    .setOkButton("确定", new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                            if (StringUtils.isEmpty(inputStr)) {
                                TipDialog.show(LoginActivity.this, "邀请码不能为空", TipDialog.TYPE.ERROR);
                                return true;
                            }
                            // The dialog limits input to 20 numeric characters, but parsing into
                            // an int can still fail. "99999999999" (eleven digits, above
                            // 2147483647) goes to the catch below, as does any non-digit text, and
                            // both show the digits-only toast.
                            int parent = 0;
                            try {
                                parent = Integer.valueOf(inputStr);
                            } catch (Exception e) {
                                showToast("邀请码只能是数字");
                                return true;
                            }
                            RequestParams requestParams = new RequestParams();
                            requestParams.put("parent", parent);
                            HttpRequest httpRequest = new HttpRequest(LoginActivity.this) {
                                @Override
                                public void onSuccess(String s) {
                                    // The response replaces the stored user before MainActivity
                                    // opens, the same as on the first login path.
                                    UserManager.getInstance().login(s);
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onFailure(String s, String s1) {
                                    super.onFailure(s, s1);
                                }
                            };
                            httpRequest.url = URLFactory.UpdateParent();
                            httpRequest.requestParams = requestParams;
                            httpRequest.post();

                            return true;
                        }
                    })
                    .setCancelButton("取消", new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                            finish();
                            return false;
                        }
                    })
                    .setHintText("请输入邀请码")
                    .setInputInfo(new InputInfo()
                            .setMAX_LENGTH(20)
                            .setInputType(InputType.TYPE_CLASS_NUMBER)
                    ).show();
        }
    }
}
