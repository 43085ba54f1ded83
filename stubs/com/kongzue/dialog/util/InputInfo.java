package com.kongzue.dialog.util;

import android.text.InputType;

/**
 * Stand-in for the kongzue DialogV3 InputInfo: maximum length and input type of the InputDialog's
 * edit field.
 */
public class InputInfo {
    private int MAX_LENGTH = -1;
    private int inputType = InputType.TYPE_CLASS_TEXT;

    public InputInfo setMAX_LENGTH(int MAX_LENGTH) {
        this.MAX_LENGTH = MAX_LENGTH;
        return this;
    }

    public InputInfo setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public int getMAX_LENGTH() {
        return MAX_LENGTH;
    }

    public int getInputType() {
        return inputType;
    }
}
