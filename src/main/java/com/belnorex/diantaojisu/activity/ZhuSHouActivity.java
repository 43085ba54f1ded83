/*
 * Shows a helper screen titled 淘好物小助手 with two tappable rows and a back icon. Both rows open the
 * same NullDiaochaActivity without extras, and the back icon finishes the activity.
 */
package com.belnorex.diantaojisu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.diantaojisu.R;

public class ZhuSHouActivity extends BaseActivity {
    private TextView title;
    private ImageView back_image;
    private LinearLayout mzhushou_layout1,mzhushou_layout2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_s_hou);
        title=findViewById(R.id.title);
        back_image=findViewById(R.id.back_image);
        mzhushou_layout1=findViewById(R.id.mzhushou_layout1);
        mzhushou_layout2=findViewById(R.id.mzhushou_layout2);
        // The two row listeners are separate but identical, so sending one row somewhere else
        // means editing only its own listener.
        mzhushou_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhuSHouActivity.this, NullDiaochaActivity.class);
                startActivity(intent);
            }
        });
        mzhushou_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhuSHouActivity.this, NullDiaochaActivity.class);
                startActivity(intent);
            }
        });
        // finish returns to whichever screen started this one, since nothing else is launched or
        // cleared here.
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is set in code, which replaces any text the layout gives the title view.
        title.setText("淘好物小助手");
    }
}
