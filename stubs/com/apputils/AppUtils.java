// Stand-in for the ad SDK's AppUtils: it only remembers the flags it is given.
package com.apputils;

import android.app.Activity;

public class AppUtils {

    private static boolean testMode;
    private static boolean paused;

    public static void initialize(Activity activity, boolean isTestMode) {
        testMode = isTestMode;
    }

    public static void setPaused(Activity activity, boolean isPaused) {
        paused = isPaused;
    }
}
