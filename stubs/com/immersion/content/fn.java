// Stand-in for the ad SDK's OkHttp callback: it hands the outcome on to the request's callback,
// when there is one, and releases the response.
package com.immersion.content;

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
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response answer = response) {
            String body = answer.body().string();
            if (callback != null) {
                callback.onAnswer(answer.code(), body);
            }
        }
    }
}
