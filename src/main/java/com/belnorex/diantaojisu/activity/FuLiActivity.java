/*
 * Shows a fixed layout; it wires no views and loads no data.
 */
package com.belnorex.diantaojisu.activity;

import android.os.Bundle;

import com.belnorex.diantaojisu.R;

public class FuLiActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_li);
    }
}
