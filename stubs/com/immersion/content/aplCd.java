// Stand-in for the ad SDK's HTTP client factory: a plain OkHttpClient, which follows the JVM's
// proxy and trust settings (https.proxyHost / https.proxyPort, javax.net.ssl.trustStore).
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
