package com.kongzue.dialog.util;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the kongzue DialogV3 BaseDialog: wraps a real android.app.Dialog on the given
 * activity, whose content is a vertical LinearLayout built in code.
 */
public abstract class BaseDialog {
    protected AppCompatActivity activity;
    protected Dialog dialog;
    protected LinearLayout root;

    protected BaseDialog(AppCompatActivity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int p = dp(16);
        root.setPadding(p, p, p, p);
        root.setMinimumWidth(dp(260));
        dialog.setContentView(root);
    }

    protected int dp(int v) {
        return (int) (v * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    // a text line added to the content; hidden while it has no text
    protected TextView addText(float sizeSp) {
        TextView tv = new TextView(activity);
        tv.setTextSize(sizeSp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(4), 0, dp(4));
        tv.setVisibility(View.GONE);
        root.addView(tv);
        return tv;
    }

    protected static void setText(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    // a clickable text button in the given row, hidden while it has no text
    protected TextView addButton(LinearLayout row, int color) {
        TextView b = new TextView(activity);
        b.setTextSize(16);
        b.setTextColor(color);
        b.setGravity(Gravity.CENTER);
        b.setPadding(dp(8), dp(12), dp(8), dp(8));
        b.setClickable(true);
        b.setVisibility(View.GONE);
        row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    protected LinearLayout addButtonRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row);
        return row;
    }

    protected void showDialog() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void doDismiss() {
        // a destroyed activity has already taken the dialog's window away
        if (dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
