/*
 * Shows or hides a wait dialog and error toasts around one request, according to a style code.
 * BaseHttpRequest calls onStart when the request begins, then onSuccess or onFailure, so each
 * start is paired with one dismissal.
 */
package com.belnorex.diantaojisu.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;

public class RequestLoadingHandler {
    /**
     * Default shows both the dialog and toasts, Background shows neither, NOLoading shows only
     * toasts, and LoadingOnly shows only the dialog.
     */
    public static final int kHandlerStyleDefault = 830;
    public static final int kHandlerStyleBackground = 831;
    public static final int kHandlerStyleNOLoading = 832;
    public static final int kHandlerStyleLoadingOnly = 833;



    private int handlerStyle = RequestLoadingHandler.kHandlerStyleDefault;

    ProgressDialog progressDialog;
    Context context;

    public RequestLoadingHandler(Context context) {
        this.context = context;
    }

    public void setStyle(int style) {
        this.handlerStyle = style;
        // Values outside 830–833 fall back to the default; for example, 0 or 900 becomes 830.
        if (style > kHandlerStyleLoadingOnly || style < kHandlerStyleDefault) {
            this.handlerStyle = RequestLoadingHandler.kHandlerStyleDefault;
        }
    }

    private ProgressDialog getLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        return progressDialog;
    }


    private boolean showLoading(){
        return (handlerStyle == kHandlerStyleDefault || handlerStyle == kHandlerStyleLoadingOnly);
    }
    private boolean showErrorTips(){
        return (handlerStyle == kHandlerStyleDefault || handlerStyle == kHandlerStyleNOLoading);
    }

    /**
     * Dismisses only under styles that showed the dialog in onStart.
     */
    private void dismissLoading(){
        if(showLoading()){
            WaitDialog.dismiss();
        }
    }




    public void onStart() {

        if (showLoading()) {
            // The context must be an AppCompatActivity, or this cast throws ClassCastException.
            WaitDialog.show((AppCompatActivity) context, "加载中...").setCancelable(true);
        }
    }

    public void onProgress() {
    }

    public void onFailure(String code, String msg) {
        dismissLoading();
        if (showErrorTips()) {
            // Code "111" suppresses the toast even under styles that show tips.
            if (!code.equals("111"))
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }


    public void onSuccess() {
        dismissLoading();
    }
}
