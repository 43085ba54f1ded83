/*
 * Shows an agreement page in a WebView, using HTML text read from an asset file, with a back image
 * that closes the screen.
 */
package com.belnorex.diantaojisu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.utils.AppUtils;

public class TaoBaoXieYiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_bao_xie_yi);
        ImageView back_image = findViewById(R.id.back_image);
        WebView webview = findViewById(R.id.content);
        // The asset is loaded as UTF-8 HTML with a null base URL, so relative links in the page
        // have no base to resolve against.
        String content = AppUtils.getFromAssets(this, "ptjs2");
        webview.loadDataWithBaseURL(null,content,"text/html","utf-8",null);

        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
