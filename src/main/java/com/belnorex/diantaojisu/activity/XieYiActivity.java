/*
 * Shows one of two bundled HTML documents in a WebView, picking the privacy policy or the user
 * agreement from an int extra, with a back icon that closes the screen.
 */
package com.belnorex.diantaojisu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.utils.AppUtils;

public class XieYiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView back_image = (ImageView) findViewById(R.id.back_image);
        WebView content = (WebView) findViewById(R.id.content);
        // A missing extra yields -1, so only type 1 shows the privacy policy; every other value,
        // including an absent one, falls to the user agreement branch.
        int type = getIntent().getIntExtra("type", -1);
        if(type == 1){
            // The asset text is loaded as data with a null base URL, so the page has no origin of
            // its own for relative links.
            content.loadDataWithBaseURL(null,AppUtils.getFromAssets(this,"xieyi"),"text/html","utf-8",null);
            title.setText("隐私政策");
        }else {
            content.loadDataWithBaseURL(null,AppUtils.getFromAssets(this,"xieyi2"),"text/html","utf-8",null);
            title.setText("用户协议");
        }
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
