/*
 * Runs one HTTP request through a client chosen by the subclass and turns the JSON reply into a
 * single string for the subclass's onSuccess, or a code and message for onFailure. Callers set
 * url, and optionally requestParams, decodeData and the loading style, before calling get, post or
 * postJson. These fields are read again when the reply arrives. The shared response handler logs
 * the reply, parses it, checks the "error" field and unwraps "data". Around each call it drives
 * the RequestLoadingHandler, so the wait dialog and error toasts follow the request's outcome.
 */
package com.belnorex.diantaojisu.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belnorex.diantaojisu.data.UserManager;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.belnorex.diantaojisu.utils.Global;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class BaseHttpRequest {
    public String url;
    public RequestParams requestParams;
    public boolean logEnabled = true;
    private Context context;
    RequestLoadingHandler loadingHandler;

    /**
     * When false, the parsed JSON goes to onSuccess whole, skipping the error check and the
     * unwrapping of "data"; the constructor starts it at true.
     */
    public boolean decodeData;


    public BaseHttpRequest(Context context){
        this.context = context;
        loadingHandler = new RequestLoadingHandler(context);
        decodeData = true;
    }

    public void setLoadingStyle(int style){
        loadingHandler.setStyle(style);
    }

    /**
     * Only post() uses this; it creates the params on first use and adds a token only while a user
     * is logged in. Any url containing "admin" gets the global admin token instead of the user's
     * own token.
     */
    private RequestParams params() {
        if (requestParams == null) {
            requestParams = new RequestParams();
        }
        if (UserManager.getInstance().isLogin()) {
            UserEntity user = UserManager.getInstance().userEntity;
            if (url.contains("admin")) {//kAdminToken
                requestParams.put("token", Global.kAdminToken);
            }else {
                requestParams.put("token", user.getToken());
            }

        }
        return requestParams;
    }

    private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decodes the bytes with the platform's default charset.
            String result = new String(responseBody);
            if (logEnabled) {
                Log.e(context.getPackageName(), "" + url);
                Log.e(context.getPackageName(), "" + result);
            }
            JSONObject json = parse(result);
            if (json == null) {
                // Code "333" marks a body that is not a JSON object; the raw text is appended to
                // the message, so it reaches the toast.
                callOnFailure("333", "数据解析失败" + result);
                return;
            }

            if (!decodeData) {//不需要解析
                callOnSuccess(json.toJSONString());
                return;
            }

            // An absent "error" field is treated as success and falls through to the data handling
            // below.
            if (json.get("error") != null) {
                //登录过期
                if (json.get("error").toString().equals("3")) {
                    // A session-expired reply shows this dialog and calls neither onSuccess nor
                    // onFailure; pressing the button logs out and ends the process.
                    new AlertDialog.Builder(context)
                            .setMessage("登陆失效，请重新登陆")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UserManager.getInstance().logout();
                                    //杀死该应用进程
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }).show();
                    return;
                }
                // Any other value except "0" goes to onFailure with the server's "msg" text as the
                // message.
                if (!json.get("error").toString().equals("0")) {
                    callOnFailure(json.get("error").toString(), json.get("msg").toString());
                    return;
                }
            }

            //response
            try {
                // Example: {"error":0,"data":{"id":1}} yields {"id":1}, and a reply with no data
                // yields the whole object. A data value that cannot be read as an object makes
                // getJSONObject throw, so the catch passes it on as a string.
                if (json.getJSONObject("data") != null) {
                    //返回数据包含data
                    callOnSuccess(json.getJSONObject("data").toJSONString());
                } else {
                    //返回了data=null
                    callOnSuccess(json.toJSONString());
                }
            }catch (Exception e){
                String data = json.getString("data");
                //data不是JSON对象时按字符串返回
                callOnSuccess(data);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The subclass gets the library's raw error text, and the loading handler gets the
            // friendlier text. Both get the code formed from the HTTP status plus "_001", e.g. 404
            // becomes "404_001".
            BaseHttpRequest.this.onFailure(statusCode+"_001",error.getMessage());

            String errorMsg = error.getMessage();
            // The IOException text replacement only changes what the toast shows, not what the
            // subclass received above.
            if (error instanceof IOException) {//断网等
                errorMsg =  "网络连接失败";
            }
            System.out.println(error);
            System.out.println("statusCode----"+statusCode);
            loadingHandler.onFailure(statusCode+"_001",errorMsg);
        }

        @Override
        public void onStart() {
            loadingHandler.onStart();
        }
    };


    //解析失败时返回null
    private JSONObject parse(String result) {
        JSONObject json = null;
        try {
            json = JSON.parseObject(result);
        } catch (Exception e) {
            return json;
        }

        return json;
    }


    /**
     * The loading dialog is dismissed before the subclass callback runs; callOnFailure below
     * follows the same order.
     */
    private void callOnSuccess(final String result) {
        loadingHandler.onSuccess();
        onSuccess(result);
    }

    private void callOnFailure(final String code, final String msg) {
        loadingHandler.onFailure(code,msg);
        onFailure(code, msg);
    }

    public void get() {
        // Sends no params, so no token is added.
        client().get(context, url, responseHandler);
    }

    public void post() {
        client().post(context, url, params(), responseHandler);
    }

    /**
     * Sends the string as a raw JSON body without params or token; if the entity cannot be built,
     * the error is only printed and no request is sent.
     */
    public void postJson(String json){
        try {
            StringEntity entity = new StringEntity(json, "application/json", "UTF-8");
            client().post(context, url, entity, "application/json",responseHandler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing by default; override it to react to errors, because otherwise only the loading
     * handler reacts.
     */
    public void onFailure(String code, String msg) {

    }

    /**
     * Every request from an instance goes through the client returned here.
     */
    protected abstract AsyncHttpClient client();

    public abstract void onSuccess(String data);
}
