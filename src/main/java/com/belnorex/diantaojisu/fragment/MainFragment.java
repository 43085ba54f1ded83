/*
 * Drives a vertical, page-at-a-time video feed: a RecyclerView laid out by ViewPagerLayoutManager
 * shows items fetched over HTTP, and one VideoView is moved into whichever page is selected and
 * played there. Data flows from sendHttp_list into addData, which appends to mVideoList, refreshes
 * the adapter and then calls sendNumHttp for today's counter, which the adapter also uses. Page
 * callbacks decide when to release, start or fetch more, and mCurPos records which position owns
 * the player. Player state changes drive the external FoolCoustemView animation and can raise an
 * unlock dialog, while the lifecycle methods pause, resume and release the shared player.
 */
package com.belnorex.diantaojisu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.activity.JieSuoActivity;
import com.belnorex.diantaojisu.activity.MainActivity;
import com.belnorex.diantaojisu.activity.tiktok.OnViewPagerListener;
import com.belnorex.diantaojisu.activity.tiktok.ViewPagerLayoutManager;
import com.belnorex.diantaojisu.activity.tiktok.bean.TiktokBean;
import com.belnorex.diantaojisu.activity.tiktok.render.TikTokRenderViewFactory;
import com.belnorex.diantaojisu.adapter.TikTokAdapter;
import com.belnorex.diantaojisu.adapter.TikTokController;
import com.belnorex.diantaojisu.cache.PreloadManager;
import com.belnorex.diantaojisu.entity.TodayWatch;
import com.belnorex.diantaojisu.jiekou.FragmentCallBackClick;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.RequestLoadingHandler;
import com.belnorex.diantaojisu.net.URLFactory;
import com.belnorex.diantaojisu.utils.Utils;
import com.belnorex.diantaojisu.view.FoolCoustemView;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

public class MainFragment extends BaseFragment implements FragmentCallBackClick {
    private static final String KEY_INDEX = "index";


    //视频
    private List<TiktokBean> mVideoList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * One player shared by all pages; startPlay detaches it from the old page and adds it to the
     * new one instead of creating a player per item.
     */
    protected VideoView mVideoView;
    private TikTokAdapter mTikTokAdapter;
    private TikTokController mController;
    /**
     * Position whose page currently holds the player. onPageRelease and onPageSelected compare
     * against it, and it starts at 0.
     */
    private int mCurPos;
    /**
     * Start position: initViewS scrolls to it and onInitComplete plays it.
     */
    private int mIndex = 0;
    /**
     * Set from outside through setFoolCoustemView. Until then the state listener only logs, but
     * showDialog and onAdVideoEnd use it directly, so it must be set before playback or ad video
     * events arrive.
     */
    private FoolCoustemView foolCoustemView;

    public void setFoolCoustemView(FoolCoustemView foolCoustemView) {
        this.foolCoustemView = foolCoustemView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View contentView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView must be assigned before initViewS, because initRecyclerView looks up the
        // RecyclerView inside it.
        contentView = inflater.inflate(R.layout.fragment_main, container, false);
        initViewS();
        return contentView;
    }


    private void initViewS() {
        mVideoView = new VideoView(getActivity());
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        // Looping is on, so an item repeats until the user pages away.
        mVideoView.setLooping(true);
        mController = new TikTokController(getActivity());
        mVideoView.setVideoController(mController);
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                Log.e("--------", "--------playState-2- " + playState);
                if (foolCoustemView == null) {
                    return;
                }
                // Error, paused and buffered states pause the animation, while playing and idle
                // restart it. Entering the playing state also calls showDialog, so the unlock
                // prompt is checked each time playback starts or resumes.
                if (playState == VideoView.STATE_ERROR) {
                    foolCoustemView.pauseAnmition();
                } else if (playState == VideoView.STATE_PAUSED) {

                    foolCoustemView.pauseAnmition();
                } else if (playState == VideoView.STATE_PLAYING) {
                    showDialog();
                    foolCoustemView.restartAnmition();
                } else if (playState == VideoView.STATE_BUFFERED) {

                    foolCoustemView.pauseAnmition();
                } else if (playState == VideoView.STATE_IDLE) {
                    foolCoustemView.restartAnmition();
                }
            }
        });
        // The adapter is created first because the list request's onSuccess calls addData, which
        // notifies mTikTokAdapter.
        initRecyclerView();
        sendHttp_list(false);
        mRecyclerView.scrollToPosition(mIndex);

    }

    /**
     * Prompts only while foolCoustemView.isIsplayer() is false; otherwise it does nothing. OK
     * starts JieSuoActivity through the host with request code 222, so the host must be a
     * MainActivity. Cancel dismisses, and setCancelable(false) keeps the dialog from being
     * cancelled except through its buttons.
     */
    public void showDialog() {

        if (!foolCoustemView.isIsplayer()) {
            MessageDialog.show(((AppCompatActivity) getActivity()), "提示", "已达当日视频最高收益，请解锁后继续浏览赚钱", "立即解锁", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            ((MainActivity) getActivity()).startActivityForResult(new Intent(getActivity(), JieSuoActivity.class), 222);
                            return false;
                        }


                    }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    baseDialog.doDismiss();
                    return false;
                }
            })
                    .setCancelable(false);
        }


    }


    /**
     * Wires the adapter, its native ad listener and the paging callbacks. Of the ad events, only
     * onAdVideoEnd touches the UI by pausing the animation; the others just log.
     */
    private void initRecyclerView() {
        mRecyclerView = contentView.findViewById(R.id.rv);
        mTikTokAdapter = new TikTokAdapter(getActivity(), mVideoList);
        mTikTokAdapter.setEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Log.e("GuanGao", "----native ad onAdImpressed:\n" + atAdInfo.toString());
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Log.e("GuanGao", "----native ad onAdClicked:\n" + atAdInfo.toString());

            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                Log.e("GuanGao", "----native ad onAdVideoStart");

            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                foolCoustemView.pauseAnmition();
                Log.e("GuanGao", "----native ad onAdVideoEnd");

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                Log.e("GuanGao", "----native ad onAdVideoProgress:" + i);

            }
        });
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mTikTokAdapter);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {


            @Override
            public void onInitComplete() {
                //第一次会走此回调，可以在这为首次进入时进行视频的播放
                startPlay(mIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("--------", "-------onPageRelease--mCurPos " + mCurPos + "-position" + position);
                // Only the page that owns the player releases it; releasing a neighbouring page
                // leaves the current video playing.
                if (mCurPos == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("--------", "-------isBottom--- " + isBottom);
                // Reaching the bottom fetches the next batch and refreshes the counts; the page
                // then plays like any other.
                if (isBottom) {
                    sendHttp_list(true);
                    sendNumHttp();
                }
                // Reselecting the current page does nothing, so the video does not restart.
                // Because mCurPos starts at 0, the first play of position 0 comes from
                // onInitComplete, not from here.
                if (mCurPos == position) {
                    return;
                }
                // Positions 10, 20, 30 and so on return without calling startPlay, so the player
                // is neither moved nor restarted and mCurPos keeps its old value. Position 0 is
                // exempt from this skip.
                if (position != 0 && position % 10 == 0) {
                    return;
                }

                startPlay(position);
            }
        });
    }

    /**
     * Each success appends a parsed TiktokBean batch through addData, so calling this at the
     * bottom extends the feed rather than replacing it.
     */
    public void sendHttp_list(boolean isPull) {

        HttpRequest request = new HttpRequest(getActivity()) {
            @Override
            public void onSuccess(String result) {
                List<TiktokBean> datas = JSONObject.parseArray(result, TiktokBean.class);
                addData(datas);
            }
        };
        request.url = URLFactory.shipin_list();
        request.post();
    }

    private void startPlay(int position) {
        // The holder comes from the RecyclerView's first attached child, not from a lookup by
        // position, so the code expects that child to be the selected page when this runs.
        TikTokAdapter.VideoHolder mVideoHolder = (TikTokAdapter.VideoHolder) mRecyclerView.getChildAt(0).getTag();
        // Release and detach first: a View can have only one parent, and addView throws if the
        // player is still attached to the previous page.
        mVideoView.release();
        Utils.removeViewFormParent(mVideoView);
        TiktokBean tiktokBean = mVideoList.get(position);
        //给视频播放连接预加载策略
        String playPath = PreloadManager.getInstance(getActivity()).getPlayUrl(tiktokBean.getRadiourl());
        L.e("startPlay: position: " + position + "  url: " + playPath);
        mVideoView.setUrl(playPath);
        mController.addControlComponent(mVideoHolder.mTikTokView, true);
        // Index 0 draws the player beneath the container's other children.
        mVideoHolder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
        // mCurPos is recorded after start, so later page callbacks see the new owner of the
        // player.
        mCurPos = position;

    }

    /**
     * The parameter shadows the field, hence this.mVideoList as the target. Every batch also
     * triggers sendNumHttp, so reaching the bottom requests the count twice: once from
     * onPageSelected and once here.
     */
    public void addData(List<TiktokBean> mVideoList) {
        this.mVideoList.addAll(mVideoList);
        Log.e("-----", "----mVideoListx--- " + this.mVideoList.size());
        mTikTokAdapter.notifyDataSetChanged();
        sendNumHttp();
    }

    @Override
    public void callBack() {
        if (mVideoView != null) {
            mVideoView.resume();
        }

    }


    private void sendNumHttp() {
        HttpRequest request = new HttpRequest(getActivity()) {
            @Override
            public void onSuccess(String result) {
                TodayWatch todayWatch = JSONObject.parseObject(result, TodayWatch.class);
                // Only today_xinxiliu is taken from the response and handed to the adapter on each
                // refresh.
                mTikTokAdapter.setToday_xinxiliu(todayWatch.getToday_xinxiliu());

            }
        };
        request.url = URLFactory.getNum();
        // Uses the background loading style, while the list request keeps the HttpRequest default.
        request.setLoadingStyle(RequestLoadingHandler.kHandlerStyleBackground);
        request.post();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            // Resumes only while the fragment is visible, so a hidden fragment's video stays
            // paused.
            if (isVisible()) {
                mVideoView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // The player is released in onDestroy rather than onDestroyView, so it lives until the
            // fragment itself is destroyed.
            mVideoView.release();
        }
    }
}
