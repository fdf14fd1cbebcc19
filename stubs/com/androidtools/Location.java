// Stand-in for the ad SDK's Location helper: the country is the network's country code.
package com.androidtools;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Location {

    public String zlGDX;

    public static Location AxZmq(Context context) {
        return new Location();
    }

    public Location zlGDX(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        zlGDX = manager != null ? manager.getNetworkCountryIso() : null;
        return this;
    }
}
