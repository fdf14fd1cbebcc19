/*
 * Sends each broadcast's "referrer" extra to analytics as an INSTALLATION event and stores
 * nothing.
 */
package com.weldero.photo.collage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldero.photo.collage.effect.utils.Utils;

public class PharmaInstallationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String referrer = extras.getString("referrer");
        Utils.trackEvent("INSTALLATION", referrer);

    }
}
