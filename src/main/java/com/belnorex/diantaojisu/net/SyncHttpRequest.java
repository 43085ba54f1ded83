/*
 * Sends requests through one static SyncHttpClient shared by all instances, so get and post block
 * the calling thread until the handler has run. Limits: 5 connections, a 30 s timeout and one
 * retry.
 */
package com.belnorex.diantaojisu.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

public abstract class SyncHttpRequest extends BaseHttpRequest{

    private static SyncHttpClient syncHttpClient = new SyncHttpClient(80,443);

    static {
        syncHttpClient.setMaxConnections(5);
        syncHttpClient.setTimeout(30*1000);
        syncHttpClient.setMaxRetriesAndTimeout(1,1000);
    }

    public SyncHttpRequest(Context context) {
        super(context);
    }

    @Override
    protected AsyncHttpClient client() {
        return syncHttpClient;
    }
}
