/*
 * Lists past withdrawal records. onCreate posts to the history endpoint, parses the JSON array
 * into TixianHistory objects and shows them in a ListView through MyAdapter. When the body is
 * empty, the empty layout is shown instead. The adapter reads tixianHistoryList on every call, so
 * replacing the list and calling notifyDataSetChanged is enough to refresh the rows.
 */
package com.belnorex.diantaojisu.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.entity.TixianHistory;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.URLFactory;
import com.belnorex.diantaojisu.utils.StringUtils;
import com.belnorex.diantaojisu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TixianHistoryActivity extends BaseActivity {
    /**
     * Empty until the request succeeds, so the list starts with zero rows.
     */
    private List<TixianHistory> tixianHistoryList = new ArrayList<>();
    private ListView mlistview;
    private MyAdapter myAdapter;
    private LinearLayout null_layout;
    private TextView title;
    private ImageView back_image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_history);
        title = findViewById(R.id.title);
        back_image = findViewById(R.id.back_image);
        mlistview = findViewById(R.id.mlistview);
        null_layout = findViewById(R.id.null_layout);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(); 
            }
        });
        title.setText("奖励记录");
        
        myAdapter = new MyAdapter();
        mlistview.setAdapter(myAdapter); 

        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void onSuccess(String bodyStr) {
                  // Only an empty body shows the empty layout. A body holding an empty array takes
                  // the parse branch and leaves the list visible with no rows.
                  if (StringUtils.isEmpty(bodyStr)) {
                      mlistview.setVisibility(View.GONE);
                      null_layout.setVisibility(View.VISIBLE);
                } else {
                    // Replaces the list object instead of filling it; this works because MyAdapter
                    // keeps no copy and reads the field on each call.
                    tixianHistoryList = JSONObject.parseArray(bodyStr, TixianHistory.class);
                    myAdapter.notifyDataSetChanged();
                }
            }
        };
        httpRequest.url = URLFactory.TixianLsit();
        httpRequest.post();
    }

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return tixianHistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return tixianHistoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHoder viewHoder = null;
            if (view==null){
                viewHoder = new ViewHoder();
                view = LayoutInflater.from(TixianHistoryActivity.this).inflate(R.layout.item_shouzhi,viewGroup,false);
                viewHoder.malipay_tv =view.findViewById(R.id.malipay_tv);
                viewHoder.mTime_tv =view.findViewById(R.id.mTime_tv);
                viewHoder.mtrue_tv =view.findViewById(R.id.mtrue_tv);
                viewHoder.mMoney_tv =view.findViewById(R.id.mMoney_tv);
                view.setTag(viewHoder);
            }else {
                viewHoder = (ViewHoder) view.getTag();
            }
            viewHoder.mMoney_tv.setText(tixianHistoryList.get(position).getMoney()+"元");
            viewHoder.malipay_tv.setText("提现账号:"+tixianHistoryList.get(position).getAlipay_num());
            viewHoder.mtrue_tv.setText("真实姓名:"+tixianHistoryList.get(position).getTrue_name());
            // The creation time goes through TimeUtils.formatDateTime before display, and the
            // amount above gets the yuan suffix.
            viewHoder.mTime_tv.setText("提交时间:"+ TimeUtils.formatDateTime(tixianHistoryList.get(position).getCreate_time()));
            
            return view;
        }
        
        /**
         * Caches the four text views of one row, so scrolling does not repeat the lookups.
         */
        class ViewHoder{
            TextView malipay_tv;
            TextView mtrue_tv;
            TextView mTime_tv;
            TextView mMoney_tv;
        }
    }
}
