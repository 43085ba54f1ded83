/*
 * Builds the dialog content in the constructor: it finds the five views and wires the three
 * buttons to forward clicks to the stored callBack. callBack is read when a button is clicked, not
 * when it is wired, so setOnClick takes effect for every later click. setMessage_text and setMoney
 * only change the text of two views, so they can be called before or after the dialog is shown.
 */
package com.belnorex.diantaojisu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belnorex.diantaojisu.R;

/**
 * Red-packet dialog: a message, the coins, and open, close and watch-a-video buttons that call
 * back to the caller, which decides what each does.
 */
public class RedWalletDialog extends Dialog {
    private TextView mMessage_tv, mMoney_tv, mOpen_button, mCancle_button, mRadio_button;
    private RedWalletDialogCallBack callBack;

    public interface RedWalletDialogCallBack {
        void ok_bottn_open();

        void ok_botton_cancle();

        void ok_botton_radio();
    }

    public RedWalletDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout is set first because findViewById searches the dialog's content; before this
        // call there are no views to find.
        setContentView(R.layout.dialog_red_wallet);
        mMessage_tv = findViewById(R.id.mMessage_tv);
        mMoney_tv = findViewById(R.id.mMoney_tv);
        mOpen_button = findViewById(R.id.mOpen_button);
        mCancle_button = findViewById(R.id.mCancle_button);
        mRadio_button = findViewById(R.id.mRadio_button);
        mOpen_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.ok_bottn_open();
            }
        });
        mCancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.ok_botton_cancle();
            }
        });
        mRadio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.ok_botton_radio();
            }
        });
    }

    public void setMessage_text(String message_text) {
        mMessage_tv.setText(message_text);
    }

    public void setMoney(int money) {
        // Shows the whole number followed by the unit 元宝; for example, 50 shows as "50元宝".
        mMoney_tv.setText(money + "元宝");
    }

    public void setOnClick(RedWalletDialogCallBack callBack) {
        this.callBack = callBack;
    }
}
