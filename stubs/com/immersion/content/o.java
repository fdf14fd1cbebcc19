// Stand-in for the ad SDK's logger.
package com.immersion.content;

import android.util.Log;

public class o {

    public static final int ZooIz = Log.ERROR;

    public static void AxZmq(int priority, String message, Throwable error) {
        Log.println(priority, "AdSdk", message + "\n" + Log.getStackTraceString(error));
    }
}
