package com.anythink.core.api;

/**
 * Stand-in for the AnyThink AdError: a code and a description.
 */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ], desc[ " + desc + " ]";
    }

    @Override
    public String toString() {
        return "AdError{" + getFullErrorInfo() + "}";
    }
}
