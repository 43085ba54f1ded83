/*
 * Acts as a control component that the player hands a ControlWrapper through attach(). Taps on the
 * view go to that wrapper's togglePlay, and play-state callbacks switch the play_btn child between
 * visible and gone. The other component callbacks are left empty.
 */
package com.belnorex.diantaojisu.activity.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.belnorex.diantaojisu.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The control layer of one feed page: a tap pauses or resumes the video, and the play icon shows
 * while it is paused.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages that never played have no player to control
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        // Replaces any earlier wrapper, so once the view is attached to a new player, taps control
        // that player.
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // play_btn is looked up among this view's children, so the layout must contain it; only
        // STATE_PAUSED shows the icon, and every other state hides it.
        findViewById(R.id.play_btn).setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
