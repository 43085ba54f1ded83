/*
 * Builds the profile tab. It has a header with the current user's nickname, a set of shortcut rows
 * that open other screens, and a four-tab pager whose titles come from CHANNELS. onCreateView
 * inflates the layout, then wires the views, the tab strip and the pager in that order; the tab
 * strip is bound to the viewPager field, so initView must assign that field first. Every shortcut
 * tap goes through the single onClick switch, and the sign-in shortcut first fetches counts from
 * the server. The nickname is re-read from UserManager when the profile-edit screen returns under
 * request code 1111.
 */
package com.belnorex.diantaojisu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.UserManagerActivity;
import com.belnorex.diantaojisu.activity.FriendActivity;
import com.belnorex.diantaojisu.activity.OrderActivity;
import com.belnorex.diantaojisu.activity.QrCodeActivity;
import com.belnorex.diantaojisu.activity.SettingActivity;
import com.belnorex.diantaojisu.activity.SingActivity;
import com.belnorex.diantaojisu.activity.TixianHistoryActivity;
import com.belnorex.diantaojisu.activity.YuanBaoActivity;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.jiekou.FragmentCallBackClick;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.URLFactory;
import com.belnorex.diantaojisu.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyFragment extends BaseFragment implements FragmentCallBackClick, View.OnClickListener {

    private View contentView;
    /**
     * Tab titles in page order; the counts are fixed text, and nothing in this class changes them.
     * The number of titles has to match the four pages added in initViewPagers, since title index
     * i selects page i.
     */
    private static final String[] CHANNELS = new String[]{ "积分 0", "红包 0", "注册 0", "好友 0"};
    /**
     * Fixed-size view over CHANNELS that the navigator adapter reads by index; its size gives the
     * number of tabs.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private LinearLayout zhongchao_layout,shopin_layout,zhibo_layout,dianzan_layout
            , order_layout,mdaifukuan_layout,daifahuo_layout, daishouhuo_layout, tuikuan_layout,xianshihaoli ;
    private TextView zhongchao_text , shipin_text, zhibo_text, dianzan_text, mjianjie_tv, muser_name_tv, mxiuggai_tv, mYaoQing_tv;
    private View  zhongchao_view,shopin_view,zhibo_view,dianzan_view ;
    private ViewPager viewPager;
    private LinearLayout yuanbao_layout, tixianjilu_layout, wodehaoyou_layout;

    private ImageView gengduo,saoyisao ;

    /**
     * Pages served by MyViewPagerAdapter, filled in title order by initViewPagers.
     */
    private List<Fragment> fragments = new ArrayList<>();






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView, initMagicIndicator6 and the Snackbar in onClick all
        // look up views in it or anchor on it.
        contentView = inflater.inflate(R.layout.fragment_my,container,false);

        initView();
        // Must follow initView, because ViewPagerHelper.bind below takes the viewPager field,
        // which stays null until initView assigns it.
        initMagicIndicator6();

        // Creates the pages and attaches the adapter; title index i in the strip corresponds to
        // page i here.
        initViewPagers();

        return contentView;
    }



    private void initView() {

        zhongchao_layout = contentView.findViewById(R.id.zhongchao_layout);
        shopin_layout = contentView.findViewById(R.id.shopin_layout);
        zhibo_layout = contentView.findViewById(R.id.zhibo_layout);
        dianzan_layout = contentView.findViewById(R.id.dianzan_layout);

        zhongchao_text = contentView.findViewById(R.id.zhongchao_text);
        shipin_text = contentView.findViewById(R.id.shipin_text);
        zhibo_text = contentView.findViewById(R.id.zhibo_text);
        dianzan_text = contentView.findViewById(R.id.dianzan_text);

        zhongchao_view = contentView.findViewById(R.id.zhongchao_view);
        shopin_view = contentView.findViewById(R.id.shopin_view);
        zhibo_view = contentView.findViewById(R.id.zhibo_view);
        dianzan_view = contentView.findViewById(R.id.dianzan_view);

        viewPager = contentView.findViewById(R.id.view_pager_layout);

        gengduo = contentView.findViewById(R.id.gengduo);
        saoyisao = contentView.findViewById(R.id.saoyisao);
        mxiuggai_tv = contentView.findViewById(R.id.mxiuggai_tv);

        order_layout = contentView.findViewById(R.id.order_layout);
        mdaifukuan_layout = contentView.findViewById(R.id.mdaifukuan_layout);
        daifahuo_layout = contentView.findViewById(R.id.daifahuo_layout);
        daishouhuo_layout = contentView.findViewById(R.id.daishouhuo_layout);
        tuikuan_layout = contentView.findViewById(R.id.tuikuan_layout);

        yuanbao_layout = contentView.findViewById(R.id.yuanbao_layout);
        tixianjilu_layout = contentView.findViewById(R.id.tixianjilu_layout);
        xianshihaoli = contentView.findViewById(R.id.xianshihaoli);
        wodehaoyou_layout = contentView.findViewById(R.id.wodehaoyou_layout);

        mjianjie_tv = contentView.findViewById(R.id.mjianjie_tv);
        muser_name_tv = contentView.findViewById(R.id.muser_name_tv);
        mYaoQing_tv = contentView.findViewById(R.id.mYaoQing_tv);




        // Every clickable row and icon routes to the one onClick method, which tells them apart by
        // view id, so a new shortcut needs both a listener here and a case there.
        yuanbao_layout.setOnClickListener(this::onClick);
        tixianjilu_layout.setOnClickListener(this::onClick);
        xianshihaoli.setOnClickListener(this::onClick);
        wodehaoyou_layout.setOnClickListener(this::onClick);
        order_layout.setOnClickListener(this::onClick);
        mdaifukuan_layout.setOnClickListener(this::onClick);
        daifahuo_layout.setOnClickListener(this::onClick);
        daishouhuo_layout.setOnClickListener(this::onClick);
        tuikuan_layout.setOnClickListener(this::onClick);
        zhongchao_layout.setOnClickListener(this::onClick);
        shopin_layout.setOnClickListener(this::onClick);
        zhibo_layout.setOnClickListener(this::onClick);
        dianzan_layout.setOnClickListener(this::onClick);

        gengduo.setOnClickListener(this::onClick);
        saoyisao.setOnClickListener(this::onClick);
        mxiuggai_tv.setOnClickListener(this::onClick);
        mYaoQing_tv.setOnClickListener(this::onClick);

        // Fills the header at creation, so it shows the stored user before any edit screen
        // returns.
        updateUser();

    }


    /**
     * Reads the singleton's userEntity; when it is null, the header views keep whatever text the
     * layout gave them. Besides the nickname, it sets a fixed greeting line. It is public and runs
     * again from onActivityResult after the profile screen closes.
     */
    public void updateUser(){
        UserEntity userEntity = UserManager.getInstance().userEntity;
        if (userEntity!=null){
            muser_name_tv.setText(userEntity.getNick_name());
            mjianjie_tv.setText("淘好物欢迎您");
        }
    }

    /**
     * Builds the four pages in title order: three MyNull2Fragment pages, then DianzanListFragment
     * as the fourth.
     */
    private void initViewPagers(){
        MyNull2Fragment dificutyFragment = new MyNull2Fragment();
        MyNull2Fragment superDiscountFragment = new MyNull2Fragment();
        MyNull2Fragment getdouFragment = new MyNull2Fragment();
        DianzanListFragment hongbaoFragment = new DianzanListFragment();
        // Cleared because onCreateView, and so this method, can run again on the same fragment
        // instance while the list field survives; without this, a rebuilt view would give the
        // adapter eight pages.
        fragments.clear();
        fragments.add(dificutyFragment);
        fragments.add(superDiscountFragment);
        fragments.add(getdouFragment);
        fragments.add(hongbaoFragment);


        // The child fragment manager scopes the pages to this fragment. FragmentPagerAdapter first
        // looks for an existing page by its tag and calls getItem only for positions it does not
        // find.
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
        // All three callbacks are empty; the tab strip follows page changes through
        // ViewPagerHelper.bind.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }



    private void initMagicIndicator6() {
        MagicIndicator magicIndicator = (MagicIndicator) contentView.findViewById(R.id.magic_indicator6);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the four titles across the full width rather than laying them out to
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check is defensive; mDataList is never reassigned here, so the count is
                // always four.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title tapped moves the pager to the same index. For example, title 3 ("好友
                // 0") selects the DianzanListFragment page, and titles 0 to 2 select the three
                // MyNull2Fragment pages.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                indicator.setColors(Color.parseColor("#ff4a42"), Color.parseColor("#fcde64"),Color.parseColor("#73e8f4"), Color.parseColor("#76b0ff"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the strip, so the highlighted title
        // and indicator follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }

    /**
     * Required by FragmentCallBackClick; this fragment takes no action when it is invoked.
     */
    @Override
    public void callBack() {

    }

    @Override
    public void onClick(View v) {


        // One Intent is built per tap and only gets a target in the branch that uses it; an id
        // with no case starts nothing.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.yuanbao_layout:
                intent.setClass(getActivity(), YuanBaoActivity.class);
                startActivity(intent);
                break;

            case R.id.tixianjilu_layout:
                intent.setClass(getActivity(), TixianHistoryActivity.class);
                startActivity(intent);
                break;

            case R.id.xianshihaoli:
                // Does not navigate directly; the sign-in screen opens only once the server reply
                // reaches gotoSingActivity's onSuccess.
                gotoSingActivity();



                break;
            case R.id.wodehaoyou_layout:
                intent.setClass(getActivity(), FriendActivity.class);
                startActivity(intent);
                break;
            // The order shortcuts share OrderActivity and differ only by the "position" extra: 0
            // for this row and for the first status row, then 1, 2 and 3 for the other three.
            case R.id.order_layout:

                intent.setClass(getActivity(), OrderActivity.class);
                intent.putExtra("position",0);
                startActivity(intent);
                break;
            case R.id.mdaifukuan_layout:
                intent.setClass(getActivity(), OrderActivity.class);
                intent.putExtra("position",0);
                startActivity(intent);
                break;
            case R.id.daifahuo_layout:
                intent.setClass(getActivity(), OrderActivity.class);
                intent.putExtra("position",1);
                startActivity(intent);
                break;
            case R.id.daishouhuo_layout:
                intent.setClass(getActivity(), OrderActivity.class);
                intent.putExtra("position",2);
                startActivity(intent);
                break;
            case R.id.tuikuan_layout:
                intent.setClass(getActivity(), OrderActivity.class);
                intent.putExtra("position",3);
                startActivity(intent);
                break;

            case R.id.gengduo:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;

            case R.id.saoyisao:
                // Shows a short message anchored on the root view and opens nothing.
                Snackbar.make(contentView,"暂不支持",Snackbar.LENGTH_SHORT).show();
                break;

            case R.id.mxiuggai_tv:
                intent.setClass(getActivity(), UserManagerActivity.class);
                // Started for a result so that onActivityResult can refresh the header; 1111 has
                // to match the check there.
                startActivityForResult(intent,1111);
                break;
            case R.id.mYaoQing_tv:
                intent.setClass(getActivity(), QrCodeActivity.class);
                startActivity(intent);
                break;







        }




    }


    //获取签到，转盘列表，跳转
    public void gotoSingActivity(){
        // SingActivity is started only from this onSuccess override, so nothing opens until a
        // reply arrives.
        HttpRequest request = new HttpRequest(getActivity()) {
            @Override
            public void onSuccess(String s) {

                JSONObject jsonObject = JSONObject.parseObject(s);
                // fastjson's getIntValue yields 0 for a missing key, so a reply lacking either
                // field still opens the screen with 0 for that count.
                int singnum = jsonObject.getIntValue("singnum");
                int todaynum = jsonObject.getIntValue("todaynum");


                Intent intent = new Intent(MyFragment.this.getActivity(), SingActivity.class);
                intent.putExtra("singnum",singnum);  // 签到
                intent.putExtra("todaynum",todaynum); // 转盘
                MyFragment.this.startActivity(intent);

            }
        };
        // The URL is assigned after construction and must be set before post() sends the request.
        request.url = URLFactory.findsinglist();
        request.post();
    }


    /**
     * Inner class, so it reads the outer fragments list directly, and its count and pages track
     * that list.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to 3 and match the title indexes in CHANNELS.
            return fragments.get(position);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is tested, so the header is re-read whether the profile screen
        // returned OK or was cancelled.
        if (requestCode==1111 && requestCode==1111){
            updateUser();
        }
    }
}
