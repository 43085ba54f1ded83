/*
 * Shows a screen titled with the privacy policy and service agreement; the back arrow finishes it.
 * Its two rows each open XieYiActivity and differ only by the int extra "type": 1 from
 * myisixieyi_layout and 2 from myonghuxieyi_layout.
 */
package com.belnorex.diantaojisu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.diantaojisu.R;

public class SplahxieyiActivity extends BaseActivity {
    private ImageView back_image;
    private TextView title;
    private LinearLayout myisixieyi_layout, myonghuxieyi_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splahxieyi);
        myisixieyi_layout = findViewById(R.id.myisixieyi_layout);
        myonghuxieyi_layout = findViewById(R.id.myonghuxieyi_layout);
        title = findViewById(R.id.title);
        back_image = findViewById(R.id.back_image);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        title.setText("隐私政策与服务协议");


        // Each tap starts a new XieYiActivity on top of this one, so leaving it returns to this
        // screen.
        myisixieyi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SplahxieyiActivity.this,XieYiActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        myonghuxieyi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SplahxieyiActivity.this,XieYiActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });



    }
}
