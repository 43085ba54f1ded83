/*
 * Sends every HttpRequest through one static AsyncHttpClient shared by all instances. It is
 * configured once at class load: at most 7 connections, a 30 s timeout, and one retry after 1 s.
 */
package com.belnorex.diantaojisu.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public abstract class HttpRequest extends BaseHttpRequest {

    /**
     * Ports 80 and 443 are used for http and https URLs.
     */
    private static AsyncHttpClient asyncHttpClient = new AsyncHttpClient(80, 443);

    static {
        asyncHttpClient.setMaxConnections(7);
        asyncHttpClient.setTimeout(30 * 1000);
        asyncHttpClient.setMaxRetriesAndTimeout(1, 1000);
    }

    @Override
    public AsyncHttpClient client() {
        return asyncHttpClient;
    }

    @Override
    public void setLoadingStyle(int style) {
        super.setLoadingStyle(style);
    }

    public HttpRequest(Context context) {
        super(context);
    }
}
