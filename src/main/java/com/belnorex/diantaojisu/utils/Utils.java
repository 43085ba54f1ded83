/*
 * Detaches a view from its ViewGroup parent, so it can be added elsewhere; otherwise does nothing.
 */
package com.belnorex.diantaojisu.utils;

import android.view.View;
import android.view.ViewGroup;

public class Utils {
    public static void removeViewFormParent(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
