/*
 * Builds every view in the constructor, so each setter changes live views whether it runs before
 * or after show(). Each button click hands the edit field's current text to its listener and
 * dismisses unless the listener returns true; a null listener dismisses at once. A maximum length
 * of zero or less adds no length filter.
 */
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;

/**
 * Stand-in for the kongzue DialogV3 InputDialog: title, message, an edit field (hint, maximum
 * length and input type from InputInfo) and ok/cancel text buttons whose listeners get the typed
 * text. Built with build(), shown with show().
 */
public class InputDialog extends BaseDialog {
    private TextView titleView, messageView, okButton, cancelButton;
    private EditText editText;
    private OnInputDialogButtonClickListener okListener, cancelListener;

    private InputDialog(AppCompatActivity activity) {
        super(activity);
        titleView = addText(18);
        messageView = addText(15);
        editText = new EditText(activity);
        root.addView(editText);
        LinearLayout row = addButtonRow();
        cancelButton = addButton(row, Color.GRAY);
        okButton = addButton(row, Color.parseColor("#ff4a42"));
        setText(okButton, "确定");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener == null || !okListener.onClick(InputDialog.this, v, editText.getText().toString())) {
                    doDismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener == null || !cancelListener.onClick(InputDialog.this, v, editText.getText().toString())) {
                    doDismiss();
                }
            }
        });
    }

    public static InputDialog build(AppCompatActivity activity) {
        return new InputDialog(activity);
    }

    public InputDialog setTitle(CharSequence title) {
        setText(titleView, title);
        return this;
    }

    public InputDialog setMessage(CharSequence message) {
        setText(messageView, message);
        return this;
    }

    public InputDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public InputDialog setOkButton(CharSequence text, OnInputDialogButtonClickListener listener) {
        setText(okButton, text);
        okListener = listener;
        return this;
    }

    public InputDialog setCancelButton(CharSequence text, OnInputDialogButtonClickListener listener) {
        setText(cancelButton, text);
        cancelListener = listener;
        return this;
    }

    public InputDialog setHintText(CharSequence hint) {
        editText.setHint(hint);
        return this;
    }

    public InputDialog setInputInfo(InputInfo inputInfo) {
        editText.setInputType(inputInfo.getInputType());
        if (inputInfo.getMAX_LENGTH() > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputInfo.getMAX_LENGTH())});
        }
        return this;
    }

    public InputDialog show() {
        showDialog();
        return this;
    }
}
