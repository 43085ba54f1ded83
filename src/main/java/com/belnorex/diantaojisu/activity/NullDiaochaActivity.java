/*
 * Shows the survey layout under a fixed title, with a back arrow that only closes the screen; no
 * data is loaded.
 */
package com.belnorex.diantaojisu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.diantaojisu.R;

/**
 * The assistant's survey page; there are no surveys, so it shows only the empty state.
 */
public class NullDiaochaActivity extends BaseActivity {
    private TextView title;
    private ImageView back_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout alone provides the empty-state content, and nothing here fills it.
        setContentView(R.layout.activity_null_diaocha);
        title = findViewById(R.id.title);
        back_image = findViewById(R.id.back_image);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("问卷调查");
    }
}
