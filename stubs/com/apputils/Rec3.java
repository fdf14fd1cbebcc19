// Stand-in for the ad SDK's install-referrer receiver (com.apputils.Rec3): it only logs the referrer.
package com.apputils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Rec3 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Rec3", "referrer: " + intent.getStringExtra("referrer"));
    }
}
