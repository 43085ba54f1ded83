package com.kongzue.dialog.v3;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

/**
 * Stand-in for the kongzue DialogV3 TipDialog: a dialog showing a mark for its TYPE and the text,
 * closing itself after 1.5 s.
 */
public class TipDialog extends BaseDialog {

    public enum TYPE {
        SUCCESS, WARNING, ERROR
    }

    private TipDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static TipDialog show(AppCompatActivity activity, CharSequence text, TYPE type) {
        final TipDialog d = new TipDialog(activity);
        setText(d.addText(24), type == TYPE.SUCCESS ? "✔" : type == TYPE.ERROR ? "✖" : "!");
        setText(d.addText(15), text);
        d.showDialog();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                d.doDismiss();
            }
        }, 1500);
        return d;
    }
}
