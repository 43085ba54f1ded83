package com.belnorex.diantaojisu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.net.URLFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs each test against the backend replacement on 127.0.0.1, with nobody logged in; the feed's
 * videos play on Robolectric's media player as ten-minute clips.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        URLFactory.HOST = server.baseUrl();
        UserManager.getInstance().logout();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /**
     * Runs the main looper until cond holds; the server's replies come in on other threads.
     */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts a form to the backend as the app does (path such as "user/login", then keys and
     * values) and returns the whole reply.
     */
    protected static JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(URLFactory.HOST + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JSONObject.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Makes a new user on the server and logs the app in as it; with an inviter when inviter is
     * not null.
     */
    protected static JSONObject loginNewUser(Integer inviter) throws Exception {
        JSONObject user = post("user/login", "userName", "").getJSONObject("data");
        if (inviter != null) {
            user = post("user/updateParent", "token", user.getString("token"), "parent", "" + inviter).getJSONObject("data");
        }
        UserManager.getInstance().login(user.toJSONString());
        return user;
    }
}
