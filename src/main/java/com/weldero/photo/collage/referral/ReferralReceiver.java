/*
 * Handles a broadcast carrying a referrer extra in two steps. It first passes the intent to a new
 * Rec3, then stores a non-empty referrer in preferences under "referral_id" and logs it to
 * analytics; any exception is printed and swallowed.
 */
package com.weldero.photo.collage.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.apputils.Rec3;
import com.weldero.photo.collage.effect.utils.Utils;

/**
 * Collects referrer information from the received broadcast.
 */
public class ReferralReceiver extends BroadcastReceiver {

    public static final String KEY_UTM_CAMPAIGN = "utm_campaign";
    public static final String KEY_UTM_CONTENT = "utm_content";
    public static final String KEY_UTM_SOURCE = "utm_source";

    private static final String TAG = "ReferralReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        new Rec3().onReceive(context, intent);
        Utils.printLog(TAG, "onReceive: BroadCastReceviced");
        try {
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null && !referrer.equals("")) {
                Utils.saveValue(context, "referral_id", referrer);
                Utils.trackEvent(TAG, referrer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the first "=" of the first entry that contains key anywhere. For
     * example, key "utm_source" over ["utm_source=ads"] gives "ads"; no match gives an empty
     * string.
     */
    private String getData(String key, String[] data) {
        for (String sl : data) {
            if (sl.contains(key)) {
                return sl.split("=")[1];
            }
        }
        return "";
    }
}
