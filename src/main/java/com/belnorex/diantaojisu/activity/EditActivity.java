/*
 * Single-field editor for either the nickname or the profile intro, set up entirely by the
 * launching Intent. The extras "toubu", "title" and "ed_text" give the header, the title and the
 * starting text, and "type" picks the field. Saving posts the text and finishes with result 1111.
 * The back arrow finishes with 2222, so the caller can tell a saved edit from a dismissal.
 */
package com.belnorex.diantaojisu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.URLFactory;
import com.belnorex.diantaojisu.utils.StringUtils;

public class EditActivity extends BaseActivity {
    private TextView title;
    private ImageView back_image;//返回
    private TextView toubu;//头部
    private EditText edit_ed;//输入框
    private TextView ok_button;//保存
    /**
     * 0 edits the nickname, and is also the value when the extra is absent; any other value edits
     * the intro.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        title = (TextView) findViewById(R.id.title);
        back_image = (ImageView) findViewById(R.id.back_image);
        toubu = (TextView) findViewById(R.id.toubu);
        edit_ed = (EditText) findViewById(R.id.edit_ed);
        ok_button = (TextView) findViewById(R.id.ok_button);


        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2222);
                finish();
            }
        });
        toubu.setText(getIntent().getStringExtra("toubu"));
        title.setText(getIntent().getStringExtra("title"));
        edit_ed.setText(getIntent().getStringExtra("ed_text"));
        type = getIntent().getIntExtra("type", 0);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendHttp();
            }
        });
    }

    private void sendHttp() {
        // Empty text is blocked here with a toast, so no request is made.
        if (StringUtils.isEmpty(edit_ed.getText().toString())) {
            showToast("不能为空");
            return;
        }
        RequestParams requestParams = new RequestParams();
        // The same type test picks the parameter key here and the URL below, and the two must stay
        // in step. For example, type 1 sends "jianjie" to the intro URL.
        if (type == 0) {
            requestParams.put("nickname", edit_ed.getText().toString());
        } else {
            requestParams.put("jianjie", edit_ed.getText().toString());
        }
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void onSuccess(String s) {
                // 1111 is set only after the server accepts the change.
                setResult(1111);
                finish();
            }
        };
        httpRequest.requestParams = requestParams;
        if (type == 0) {
            httpRequest.url = URLFactory.user_update_nickname();
        } else {
            httpRequest.url = URLFactory.user_update_jianjie();
        }

        httpRequest.post();
    }
}
