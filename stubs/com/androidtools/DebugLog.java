// Stand-in for the ad SDK's DebugLog switch.
package com.androidtools;

public class DebugLog {

    private static boolean show;

    public static void showLog(boolean showLog) {
        show = showLog;
    }
}
