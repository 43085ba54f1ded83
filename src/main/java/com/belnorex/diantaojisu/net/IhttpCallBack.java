/*
 * Callback that receives a parsed JSON object on success, or a message on failure.
 */
package com.belnorex.diantaojisu.net;

import com.alibaba.fastjson.JSONObject;

public interface IhttpCallBack {
    public void onSuccess(JSONObject jsonObject);

    public void onFailure(String msg);
}
