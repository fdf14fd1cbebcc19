// Stand-in for the ad SDK's OkHttp callback: it logs the outcome and releases the response.
package com.immersion.content;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class fn implements Callback {

    private final fo callback;

    public fn(fo callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("AdSdk", "request failed", e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.d("AdSdk", "response " + response.code());
        response.close();
    }
}
