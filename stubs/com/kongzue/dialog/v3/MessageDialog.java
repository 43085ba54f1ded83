/*
 * Builds the title, message, custom-view box and button row in the constructor, and the static
 * show() fills in the texts and shows the dialog before returning it. The chained setters
 * therefore change a dialog that is already visible. A null text keeps its line or button hidden,
 * so the one-button show() has no cancel button.
 */
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Stand-in for the kongzue DialogV3 MessageDialog: a dialog with title, message, an optional
 * custom view and ok/cancel text buttons, shown at once by show(). A button listener returning
 * true keeps the dialog open; a button without listener just closes it.
 */
public class MessageDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(MessageDialog dialog, View v);
    }

    private TextView titleView, messageView, okButton, cancelButton;
    private FrameLayout customBox;
    private OnDialogButtonClickListener okListener, cancelListener;

    private MessageDialog(AppCompatActivity activity) {
        super(activity);
        titleView = addText(18);
        messageView = addText(15);
        customBox = new FrameLayout(activity);
        root.addView(customBox);
        LinearLayout row = addButtonRow();
        cancelButton = addButton(row, Color.GRAY);
        okButton = addButton(row, Color.parseColor("#ff4a42"));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener == null || !okListener.onClick(MessageDialog.this, v)) {
                    doDismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener == null || !cancelListener.onClick(MessageDialog.this, v)) {
                    doDismiss();
                }
            }
        });
    }

    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message, CharSequence okText) {
        return show(activity, title, message, okText, null);
    }

    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText) {
        MessageDialog d = new MessageDialog(activity);
        setText(d.titleView, title);
        setText(d.messageView, message);
        setText(d.okButton, okText);
        setText(d.cancelButton, cancelText);
        d.showDialog();
        return d;
    }

    public MessageDialog setCustomView(int layoutResId, OnBindView onBindView) {
        customBox.removeAllViews();
        View v = LayoutInflater.from(activity).inflate(layoutResId, customBox, false);
        customBox.addView(v);
        if (onBindView != null) {
            onBindView.onBind(this, v);
        }
        return this;
    }

    public MessageDialog setOkButton(CharSequence text, OnDialogButtonClickListener listener) {
        setText(okButton, text);
        okListener = listener;
        return this;
    }

    public MessageDialog setCancelButton(CharSequence text, OnDialogButtonClickListener listener) {
        setText(cancelButton, text);
        cancelListener = listener;
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
}
