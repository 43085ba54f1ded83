/*
 * Lists the users the current user has invited. onCreate attaches an empty adapter and then posts
 * to the friend-list endpoint. An empty response hides the list and shows the placeholder layout.
 * Otherwise the JSON array is parsed into UserEntity objects and stored in userEntityList, and the
 * adapter is told to redraw. The adapter reads that field on every call, so replacing the list
 * reference is enough for the new rows to appear; each row shows a nickname and a formatted
 * creation time.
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
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.URLFactory;
import com.belnorex.diantaojisu.utils.StringUtils;
import com.belnorex.diantaojisu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends BaseActivity {
    private TextView title;
    private ImageView back_image;
    private ListView mlistview;
    private MyAdapter myAdapter;
    private LinearLayout null_layout;
    /**
     * Starts empty, so the adapter reports zero rows until a response arrives.
     */
    private List<UserEntity> userEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        title = (TextView) findViewById(R.id.title);
        back_image = (ImageView) findViewById(R.id.back_image);
        mlistview = (ListView) findViewById(R.id.mlistview);
        null_layout = (LinearLayout) findViewById(R.id.null_layout);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("我的邀请");


        myAdapter = new MyAdapter();
        // The adapter is attached before the request, so the list view has an adapter even if the
        // request never succeeds.
        mlistview.setAdapter(myAdapter);
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void onSuccess(String s) {
                if (StringUtils.isEmpty(s)) {
                    mlistview.setVisibility(View.GONE);
                    null_layout.setVisibility(View.VISIBLE);
                } else {
                    // The field is replaced rather than appended to, so a later response would
                    // show only its own entries.
                    userEntityList = JSONObject.parseArray(s, UserEntity.class);
                    myAdapter.notifyDataSetChanged();
                }
            }
        };
        httpRequest.url = URLFactory.friendlist();
        httpRequest.post();


    }

    /**
     * A non-static inner class, so every call reads the activity's current userEntityList.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return userEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoder viewHoder;
            // Rows are recycled. A view is inflated, and its two text views cached in a ViewHoder
            // tag, only when convertView is null; a reused view returns its cached holder.
            if (convertView == null) {
                viewHoder = new ViewHoder();
                convertView = LayoutInflater.from(FriendActivity.this).inflate(R.layout.item_huiyuan, null, false);
                viewHoder.mUserName = (TextView) convertView.findViewById(R.id.mUserName);
                viewHoder.mJonin_time_tv = (TextView) convertView.findViewById(R.id.mJonin_time_tv);
                convertView.setTag(viewHoder);
            } else {
                viewHoder = (ViewHoder) convertView.getTag();
            }
            // Appending "" turns the value into a String, so a null nickname shows as the text
            // "null".
            viewHoder.mUserName.setText(userEntityList.get(position).getNick_name() + "");
            // The join time comes from the user's create_time, formatted by TimeUtils.
            viewHoder.mJonin_time_tv.setText(TimeUtils.formatDateTime(userEntityList.get(position).getCreate_time()));
            return convertView;
        }

        class ViewHoder {
            TextView mUserName;
            TextView mJonin_time_tv;
        }
    }
}
