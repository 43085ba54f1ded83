/*
 * A floating, draggable view shows a circular progress dial, a reward label and the user's
 * balance. Each time the dial's animation finishes, it posts a watch report, adds 0.1 to the
 * locally cached money, and shows the reward label for 1.5 seconds. On creation it loads the
 * balance and, unless the user's iswuxian value is 1, checks today's earnings and may open the
 * unlock prompt. Two flags, isbudong and isplayer, must both be true for restartAnmition to resume
 * the dial; the unlock prompt clears isplayer.
 */
package com.belnorex.diantaojisu.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.activity.JieSuoActivity;
import com.belnorex.diantaojisu.activity.MainActivity;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.entity.TodayWatch;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.RequestLoadingHandler;
import com.belnorex.diantaojisu.net.URLFactory;
import com.belnorex.diantaojisu.progressbar.CircleProgress;
import com.belnorex.diantaojisu.utils.StringUtils;

public class FoolCoustemView extends FloatingMagnetView {

    private ImageView yuanbao_image;
    private TextView jiangli_num;
    private TextView jindu_num;
    private CircleProgress dialProgress;
    /**
     * Hides the reward label when any message arrives; the message content is ignored, so every
     * delayed message queued below hides it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            jiangli_num.setVisibility(GONE);

        }
    };
    /**
     * Used for inflating, requests and the dialog; gotoJieSuo casts it to AppCompatActivity and
     * MainActivity, so the view must live inside a MainActivity for the unlock path to work.
     */
    private Context context;

    public FoolCoustemView(Context context) {
        super(context);
        this.context = context;

        initView();

    }

    public FoolCoustemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    public FoolCoustemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    /**
     * Both flags start true; restartAnmition resumes the dial only while both hold.
     */
    boolean isbudong = true;
    boolean isplayer = true;

    private void initView() {
        // Must run before the findViewById calls below, which look up children of this inflated
        // layout.
        inflate(context, R.layout.layout_foolcoustem, this);
        dialProgress = findViewById(R.id.dial_progress_bar);
        yuanbao_image = findViewById(R.id.yuanbao_image);
        jiangli_num = findViewById(R.id.jiangli_num);
        jindu_num = findViewById(R.id.jindu_num);

        dialProgress.setAnmitioncallback(new CircleProgress.anmitioncallback() {
            @Override
            public void anmitionOk() {
                HttpRequest request = new HttpRequest(context) {
                    @Override
                    public void onSuccess(String response) {
                        UserEntity userEntity = UserEntity.get();
                        // The response body is not read; the local balance simply grows by 0.1 per
                        // completed animation.
                        double money = userEntity.getMoney() + 0.1;
                        userEntity.setMoney(money);
                        // Shown scaled by 10000 and rounded, for example 0.2 becomes
                        // 0.30000000000000004, then 3000.0000000000005, which prints as "3000".
                        double re = money * 10000;
                        String s = String.format("%.0f", re);
                        jindu_num.setText("余额:" + s);
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        super.onFailure(code, errorMsg);
                        // Only the "NoLevel" error opens the unlock prompt; other failures end
                        // after the base handling.
                        if (errorMsg.equals("NoLevel")) {
                            gotoJieSuo();

                        }

                    }
                };
                request.url = URLFactory.watch();
                request.setLoadingStyle(RequestLoadingHandler.kHandlerStyleBackground);
                request.post();
                // The label appears as soon as the request is sent, without waiting for its
                // result.
                jiangli_num.setVisibility(VISIBLE);

                // Each completion queues its own hide, so a second completion within 1.5 seconds
                // is hidden early by the first one's message.
                handler.sendMessageDelayed(new Message(), 1500);

            }
        });
        UserManager.getInstance().fetch(new UserManager.FetchUserInfo() {
            @Override
            public void complete() {

                UserEntity userEntity = UserEntity.get();
                double m = userEntity.getMoney();
                double re = m * 10000;
                String s = String.format("%.0f", re);
                jindu_num.setText("余额:" + s);
            }
        }, context, false);
        // Users whose iswuxian value is 1 skip the daily earnings check entirely.
        if (UserEntity.get().getIswuxian() == 1) {
            return;
        }
        HttpRequest request = new HttpRequest(context) {

            @Override
            public void onSuccess(String response) {
                // An empty or unparsable response ends quietly with no prompt.
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                TodayWatch todayWatch = JSONObject.parseObject(response, TodayWatch.class);
                if (todayWatch == null) {
                    return;
                }

                double today_money = todayWatch.getToday_money();
                // The limit is inclusive: 2.0 opens the prompt, 1.99 does not.
                if (today_money >= 2) {
                    gotoJieSuo();

                }

            }


        };


        request.url = URLFactory.getNum();
        request.setLoadingStyle(RequestLoadingHandler.kHandlerStyleBackground);
        request.post();


    }

    /**
     * Reloads user info and redraws the balance with the same scaling as at creation.
     */
    public void refuresnyue() {
        UserManager.getInstance().fetch(new UserManager.FetchUserInfo() {
            @Override
            public void complete() {

                UserEntity userEntity = UserEntity.get();
                double m = userEntity.getMoney();
                double re = m * 10000;
                String s = String.format("%.0f", re);
                jindu_num.setText("余额:" + s);
            }
        }, context, false);
    }

    public boolean isIsplayer() {
        return isplayer;
    }



    /**
     * Clears isplayer and pauses the dial, so restartAnmition stays inert until setIsplayer(true)
     * is called; the dialog cannot be cancelled by tapping outside.
     */
    private void gotoJieSuo() {
        isplayer = false;
        pauseAnmition();
        MessageDialog messageDialog = MessageDialog.show((AppCompatActivity) context, "提示", "已达当日视频最高收益，请解锁后继续浏览赚钱", "立即解锁", "取消");
        messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {

                ((MainActivity) context).startActivityForResult(new Intent(context, JieSuoActivity.class), 222);
                return false;
            }
        }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                baseDialog.doDismiss();
                return false;
            }
        }).setCancelable(false);


    }

    /**
     * Pauses without touching either flag, so a later restartAnmition can resume it.
     */
    public void pauseAnmition() {
        if (dialProgress != null) {
            dialProgress.pauseAnmition();
        }
    }

    public void setIsplayer(boolean isplayer) {
        this.isplayer = isplayer;
    }

    public void pauseBudongAnmition() {
        if (dialProgress != null) {
            // Clearing isbudong keeps restartAnmition from resuming until rebudongstartAnmition
            // runs.
            isbudong = false;

            dialProgress.pauseAnmition();
        }
    }

    public void restartAnmition() {
        if (dialProgress != null) {
            if (isbudong && isplayer) {
                dialProgress.restartAnmition();

            }
        }
    }

    public void rebudongstartAnmition() {
        if (dialProgress != null) {
            // Restores isbudong but still resumes only when isplayer is true.
            isbudong = true;
            if (isplayer) {
                dialProgress.restartAnmition();

            }
        }
    }


}
