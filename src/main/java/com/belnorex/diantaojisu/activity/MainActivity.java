/*
 * Hosts the three tab fragments in main_container and switches among them by hiding the current
 * one and showing, or adding the first time, the chosen one. The feed fragment gets the floating
 * reward view, and a tab switch pauses both when the feed is left and resumes both when it is
 * re-entered. The welfare tab only starts FuLiActivity and never becomes current. A 222/222 result
 * restarts the reward ring and refreshes the balance.
 */
package com.belnorex.diantaojisu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.fragment.MainFragment;
import com.belnorex.diantaojisu.fragment.MyFragment;
import com.belnorex.diantaojisu.fragment.XiaoXiFragment;
import com.belnorex.diantaojisu.view.FoolCoustemView;

/**
 * Home screen: the video feed, the message and the "my" tabs behind a bottom bar, plus the
 * welfare entry. The reward ring floats over the feed.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private TextView tab_main, tab_fuli, tab_xiaoxi, tab_my;
    private TextView[] tabs;
    /**
     * Indexes in fragments and tabs line up (0 feed, 1 messages, 2 my), and showTab uses the same
     * number for both.
     */
    private Fragment[] fragments;
    private MainFragment mainFragment;
    private FoolCoustemView foolCoustemView;
    //当前显示的页
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        foolCoustemView = findViewById(R.id.fool_view);
        tab_main = findViewById(R.id.tab_main);
        tab_fuli = findViewById(R.id.tab_fuli);
        tab_xiaoxi = findViewById(R.id.tab_xiaoxi);
        tab_my = findViewById(R.id.tab_my);
        tab_main.setOnClickListener(this);
        tab_fuli.setOnClickListener(this);
        tab_xiaoxi.setOnClickListener(this);
        tab_my.setOnClickListener(this);

        mainFragment = new MainFragment();
        mainFragment.setFoolCoustemView(foolCoustemView);
        fragments = new Fragment[]{mainFragment, new XiaoXiFragment(), new MyFragment()};
        tabs = new TextView[]{tab_main, tab_xiaoxi, tab_my};
        // Only the feed is added at start; showTab adds the other two later, and tab_main is
        // marked selected to match current 0.
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, mainFragment).commit();
        tab_main.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_main:
                showTab(0);
                break;
            case R.id.tab_xiaoxi:
                showTab(1);
                break;
            case R.id.tab_my:
                showTab(2);
                break;
            case R.id.tab_fuli:
                startActivity(new Intent(this, FuLiActivity.class));
                break;
        }
    }

    /**
     * Shows the tab at index; the other fragments stay added but hidden. Each is added the first
     * time it is shown.
     */
    private void showTab(int index) {
        // Tapping the tab already shown does nothing, so a fragment is never hidden and shown in
        // the same transaction.
        if (index == current) {
            return;
        }
        // Example: going from messages (1) to my (2) the first time hides fragment 1 and adds
        // fragment 2; going back to 1 later hides 2 and shows 1.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(fragments[current]);
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_container, fragments[index]);
        }
        transaction.commit();
        tabs[current].setSelected(false);
        tabs[index].setSelected(true);
        if (current == 0) {
            // Leaving the feed stops the video and the reward ring
            mainFragment.getVideoView().pause();
            foolCoustemView.pauseBudongAnmition();
            foolCoustemView.setVisibility(View.GONE);
        } else if (index == 0) {
            mainFragment.callBack();
            foolCoustemView.rebudongstartAnmition();
            foolCoustemView.setVisibility(View.VISIBLE);
        }
        // Updated after the checks above, which need the old value to know whether the feed was
        // just left.
        current = index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // JieSuoActivity answers 222 once unlocked: the ring runs again and the balance is read anew
        if (requestCode == 222 && resultCode == 222) {
            foolCoustemView.setIsplayer(true);
            foolCoustemView.restartAnmition();
            foolCoustemView.refuresnyue();
        }
    }
}
