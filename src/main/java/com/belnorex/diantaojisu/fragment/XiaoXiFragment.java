/*
 * Shows the notifications tab: a title bar configured in code and two rows, each opening its own
 * activity. onCreateView inflates the layout, and initView then sets up the shared title-bar views
 * and attaches the click handlers. No data is loaded or stored here.
 */
package com.belnorex.diantaojisu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.activity.FuLiSheActivity;
import com.belnorex.diantaojisu.activity.ZhuSHouActivity;
import com.belnorex.diantaojisu.jiekou.FragmentCallBackClick;

public class XiaoXiFragment extends BaseFragment  implements FragmentCallBackClick{ //回调

    private View contentView;
    private TextView title, right_text;
    private ImageView back_image, right_icon;
    private LinearLayout mdaintao_layout, myuanbao_layout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_xiao_xi, container, false);



        initView();

        return contentView;
    }


    private void initView() {

        title = contentView.findViewById(R.id.title);
        right_icon = contentView.findViewById(R.id.right_icon);
        right_text = contentView.findViewById(R.id.right_text);
        back_image = contentView.findViewById(R.id.back_image);
        myuanbao_layout = contentView.findViewById(R.id.myuanbao_layout);
        mdaintao_layout = contentView.findViewById(R.id.mdaintao_layout);

        // The back icon is hidden but still takes up its space, while the right icon is removed
        // from the layout and the text action is shown in its place.
        back_image.setVisibility(View.INVISIBLE);
        right_icon.setImageResource(R.mipmap.qingli);
        right_icon.setVisibility(View.GONE);
        title.setText("蓝鲸通知");
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("清除未读");

        // Each row starts its activity with a fresh Intent that carries no extras.
        myuanbao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FuLiSheActivity.class);
                startActivity(intent);

            }
        });
        mdaintao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ZhuSHouActivity.class);
                startActivity(intent);


            }
        });
        // The clear-unread action only shows a toast; no message state is read or changed.
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "已清除", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * FragmentCallBackClick hook with an empty body; invoking it has no effect.
     */
    @Override
    public void callBack() {


    }
}
