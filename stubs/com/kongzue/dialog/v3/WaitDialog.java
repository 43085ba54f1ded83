package com.kongzue.dialog.v3;

import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

/**
 * Stand-in for the kongzue DialogV3 WaitDialog: a dialog with a spinner and the loading text,
 * shown until the static dismiss() closes it.
 */
public class WaitDialog extends BaseDialog {
    private static WaitDialog current;

    private WaitDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static WaitDialog show(AppCompatActivity activity, CharSequence text) {
        dismiss();
        WaitDialog d = new WaitDialog(activity);
        d.root.addView(new ProgressBar(activity));
        setText(d.addText(15), text);
        d.showDialog();
        current = d;
        return d;
    }

    public WaitDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
            current = null;
        }
    }
}
