/*
 * Builds each feed page either as an inflated item_tik_tok view held by a VideoHolder or as a
 * GuangGaoXinxiLiu ad view, chosen by getItemViewType. The page count equals the video list size,
 * so an ad page takes the slot of the video at its position. Binding touches only ad pages, which
 * load a native ad with the listener given through setEventListener.
 */
package com.belnorex.diantaojisu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeEventListener;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.activity.tiktok.TikTokView;
import com.belnorex.diantaojisu.activity.tiktok.bean.TiktokBean;
import com.belnorex.diantaojisu.view.GuangGaoXinxiLiu;

import java.util.List;

/**
 * The feed's pages: one per video, with a native ad page in place of the video at positions 10,
 * 20, 30…
 */
public class TikTokAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;

    private Context context;
    private List<TiktokBean> mVideoBeans;
    private ATNativeEventListener eventListener;
    //今日已看信息流广告数
    private int today_xinxiliu;

    public TikTokAdapter(Context context, List<TiktokBean> videoBeans) {
        this.context = context;
        this.mVideoBeans = videoBeans;
    }

    public void setEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setToday_xinxiliu(int today_xinxiliu) {
        this.today_xinxiliu = today_xinxiliu;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is excluded even though 0 % 10 == 0; for example, positions 10 and 20 are
        // ads, while 9, 11 and 15 are videos.
        return position != 0 && position % 10 == 0 ? TYPE_AD : TYPE_VIDEO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            GuangGaoXinxiLiu adView = new GuangGaoXinxiLiu(context);
            // Fills the whole page like a video page, so the pager shows the ad alone.
            adView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(adView) {
            };
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Video pages get nothing here, and an ad is loaded again each time an ad page is bound.
        if (holder.itemView instanceof GuangGaoXinxiLiu) {
            ((GuangGaoXinxiLiu) holder.itemView).loadNativeAd(eventListener);
        }
    }

    @Override
    public int getItemCount() {
        // The list is kept as passed in, so changes to it show only after the caller notifies the
        // adapter.
        return mVideoBeans.size();
    }

    /**
     * A video page. The item view's tag is the holder, so MainFragment finds it from the view.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        //播放器放在这里
        public FrameLayout mPlayerContainer;
        public TikTokView mTikTokView;

        VideoHolder(View itemView) {
            super(itemView);
            mPlayerContainer = itemView.findViewById(R.id.container);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            itemView.setTag(this);
        }
    }
}
