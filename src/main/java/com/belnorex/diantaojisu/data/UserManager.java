package com.belnorex.diantaojisu.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.belnorex.diantaojisu.MyApplication;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.net.HttpRequest;
import com.belnorex.diantaojisu.net.RequestLoadingHandler;
import com.belnorex.diantaojisu.net.URLFactory;

/**
 * The logged-in user. The server's JSON for it is kept in SharedPreferences, so the login
 * survives a restart until logout.
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static UserManager instance;
    public UserEntity userEntity;

    public interface FetchUserInfo {
        void complete();
    }

    private UserManager() {
        String json = prefs().getString(KEY_USER, null);
        if (json != null) {
            userEntity = JSONObject.parseObject(json, UserEntity.class);
        }
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getInstane().getSharedPreferences(KEY_USER, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return userEntity != null;
    }

    public void login(String json) {
        userEntity = JSONObject.parseObject(json, UserEntity.class);
        prefs().edit().putString(KEY_USER, json).apply();
    }

    public void logout() {
        userEntity = null;
        prefs().edit().remove(KEY_USER).apply();
    }

    /**
     * Reloads the user from the server and calls complete() once it is stored. showLoading false
     * sends it in the background, with no loading dialog and no error toast.
     */
    public void fetch(final FetchUserInfo fetchUserInfo, Context context, boolean showLoading) {
        HttpRequest request = new HttpRequest(context) {
            @Override
            public void onSuccess(String data) {
                login(data);
                fetchUserInfo.complete();
            }
        };
        request.url = URLFactory.userInfo();
        if (!showLoading) {
            request.setLoadingStyle(RequestLoadingHandler.kHandlerStyleBackground);
        }
        request.post();
    }
}
