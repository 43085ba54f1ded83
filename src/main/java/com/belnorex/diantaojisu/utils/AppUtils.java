/*
 * Reads a whole text asset into one string held in memory.
 */
package com.belnorex.diantaojisu.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtils {
    /**
     * The whole text of an asset as UTF-8, or "" when it can't be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        // try-with-resources closes the stream on both the normal and the error path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // All bytes are gathered before decoding, so a multibyte character split across two
            // 4096-byte reads still decodes correctly.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
