// Stand-in for the ad SDK's HTTP client factory: a plain OkHttpClient, which follows the JVM's
// proxy settings (http.proxyHost / http.proxyPort), so runs and tests point it at this machine.
package com.immersion.content;

import okhttp3.OkHttpClient;

public class aplCd {

    private static OkHttpClient client;

    public static synchronized OkHttpClient AxZmq() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
