/*
 * Withdrawal screen: the user picks one of five fixed amounts and confirms, and tixian posts that
 * amount to the withdrawal endpoint. The chosen option is marked by disabling it, after select_rv
 * has re-enabled all five. getmoney reads the balance and Alipay number from the cached
 * UserEntity. After a successful withdrawal, UserManager refetches the user and getmoney runs
 * again to refresh the display.
 */
package com.belnorex.diantaojisu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kongzue.dialog.v3.TipDialog;
import com.loopj.android.http.RequestParams;
import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.RequestLoadingHandler;
import com.belnorex.diantaojisu.net.URLFactory;

import java.util.ArrayList;
import java.util.List;

public class TixianActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageView back_image;
    private RelativeLayout  mtixian_money30;
    private RelativeLayout mtixian_money50;
    private RelativeLayout mtixian_money100;
    private RelativeLayout mtixian_money300;
    private RelativeLayout mtixian_money500;
    private TextView mAli_num_tv;
    private TextView mOk_button_tv;
    private TextView mMoney_Big_tv;
    private TextView mMoney_yuan_tv;
    /**
     * The amount tixian sends; it starts at 30 to match the option disabled at the end of
     * onCreate.
     */
    private int money = 30;//最开始提现30元
    /**
     * The five amount options in the order 30, 50, 100, 300, 500, which select_rv loops over.
     */
    private List<RelativeLayout> moneyLayoutList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        title = findViewById(R.id.title);
        back_image = findViewById(R.id.back_image);
        mtixian_money30 = findViewById(R.id.mtixian_money30);
        mtixian_money50 = findViewById(R.id.mtixian_money50);
        mtixian_money100 = findViewById(R.id.mtixian_money100);
        mtixian_money300 = findViewById(R.id.mtixian_money300);
        mtixian_money500 = findViewById(R.id.mtixian_money500);
        mOk_button_tv = findViewById(R.id.mOk_button_tv);
        mAli_num_tv = findViewById(R.id.mAli_num_tv);
        mMoney_Big_tv = findViewById(R.id.mMoney_Big_tv);
        mMoney_yuan_tv = findViewById(R.id.mMoney_yuan_tv);


        // The five options and the confirm button share one onClick, which switches on the view
        // id.
        mtixian_money30.setOnClickListener(this::onClick);
        mtixian_money50.setOnClickListener(this::onClick);
        mtixian_money100.setOnClickListener(this::onClick);
        mtixian_money300.setOnClickListener(this::onClick);
        mtixian_money500.setOnClickListener(this::onClick);
        mOk_button_tv.setOnClickListener(this::onClick);
        
        moneyLayoutList = new ArrayList<>();
        moneyLayoutList.add(mtixian_money30);
        moneyLayoutList.add(mtixian_money50);
        moneyLayoutList.add(mtixian_money100);
        moneyLayoutList.add(mtixian_money300);
        moneyLayoutList.add(mtixian_money500);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title.setText("元宝提现");
        
        // Fills the balance first; then the 30 option is marked as chosen so the screen matches
        // the initial money value.
        getmoney(); 
        select_rv(0); 
        mtixian_money30.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Each amount case sets money, re-enables every option, then disables the tapped one. A
        // disabled view gets no clicks, so tapping the current choice again does nothing.
        switch (v.getId()){
            case R.id.mtixian_money30:{
                money = 30;
                select_rv(0);
                mtixian_money30.setEnabled(false);
                break;
            }
            case R.id.mtixian_money50:{
                money = 50;
                select_rv(1);
                mtixian_money50.setEnabled(false);
                break;
            }
            case R.id.mtixian_money100:{
                money = 100;
                select_rv(2);
                mtixian_money100.setEnabled(false);
                break;
            }
            case R.id.mtixian_money300:{
                money = 300;
                select_rv(3);
                mtixian_money300.setEnabled(false);
                break;
            }
            case R.id.mtixian_money500:{
                money = 500;
                select_rv(4);
                mtixian_money500.setEnabled(false);
                break;
            }
            // Confirm sends whatever amount was last chosen, or 30 if no option was tapped.
            case R.id.mOk_button_tv:{
                tixian(money);
                break;
            }
        }
        
    }

    /**
     * Enables every option in moneyLayoutList. Callers disable the chosen one afterwards.
     */
    private void select_rv(int i) {
        for (int j = 0; j <moneyLayoutList.size() ; j++) {
            moneyLayoutList.get(j).setEnabled(true);
        }
    }

    /**
     * The local money here is the account balance, not the selected amount held in the field. The
     * large text shows the balance times 10000 with no decimals, the other text its plain double
     * form: 0.35 shows 3500 and 0.35, and 2.0 shows 20000 and 2.0.
     */
    public void getmoney(){
        double money = UserEntity.get().getMoney();//获取余额
        mMoney_Big_tv.setText(String.format("%.0f", money*10000));
        mMoney_yuan_tv.setText(money+"");
        mAli_num_tv.setText("提现至支付宝:" +UserEntity.get().getAlipay_num());
    }


    /**
     * The parameter shadows the field but gets the same value from onClick. It is posted as the
     * money form field, with the loading-only style from RequestLoadingHandler.
     */
    public void tixian(int money){
        RequestParams requestParams = new RequestParams();
        requestParams.put("money",money);
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void onSuccess(String bodyStr) {
                TipDialog.show(TixianActivity.this, "提现成功", TipDialog.TYPE.SUCCESS);
                // The balance text is redrawn only after the user refetch completes, so it shows
                // the refetched balance, not the one cached before the withdrawal.
                UserManager.getInstance().fetch(new UserManager.FetchUserInfo() {
                    @Override
                    public void complete() {
                        getmoney(); 
                    }
                },TixianActivity.this,false);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // Runs the base failure handling first, then shows the error message in an error
                // tip; the amount selection is left as it was.
                super.onFailure(errCode, errMsg);
                TipDialog.show(TixianActivity.this, errMsg, TipDialog.TYPE.ERROR);
            }
        }; 
        httpRequest.requestParams = requestParams;
        httpRequest.setLoadingStyle(RequestLoadingHandler.kHandlerStyleLoadingOnly);
        httpRequest.url = URLFactory.tixian();
        httpRequest.post();
    }
}
