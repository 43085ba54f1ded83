/*
 * Wraps one private SharedPreferences file used for boolean flags.
 */
package com.belnorex.diantaojisu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, named by the caller.
 */
public class SPUtils {
    private SharedPreferences sp;

    public SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk later, so a following getBoolean already
        // sees the value.
        sp.edit().putBoolean(key, value).apply();
    }
}
