// Stand-in for Google Mobile Ads' InterstitialAd: no ad network here, so a load never completes
// and an ad is never loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Needs no ad unit id, where Google Mobile Ads throws if none was set before loadAd.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
