/*
 * Wires the four tab labels so that a tap selects that tab alone, and starts on the tab given by
 * the position extra, or 0 when the extra is absent.
 */
package com.belnorex.diantaojisu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.diantaojisu.R;

/**
 * Orders in four tabs, opened on the tab in the extra "position". There is no order endpoint, so
 * every tab shows the empty state.
 */
public class OrderActivity extends BaseActivity {
    private TextView title;
    private ImageView back_image;
    private TextView[] tabs = new TextView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        title = (TextView) findViewById(R.id.title);
        back_image = (ImageView) findViewById(R.id.back_image);
        title.setText("我的订单");
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ids and tabs share one order, so tab0 is index 0 and a click on it calls selectTab(0).
        int[] ids = {R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3};
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a final local so each listener keeps its own index rather than the loop
            // variable.
            final int index = i;
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        selectTab(getIntent().getIntExtra("position", 0));
    }

    /**
     * Selects exactly the matching tab and clears the others; a position outside 0-3 leaves no tab
     * selected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }
}
