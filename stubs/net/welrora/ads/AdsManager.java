// Stand-in for the ad SDK's AdsManager: there is no ad network here, so init finishes at once,
// every load reports an error and an ad is never ready or shown.
package net.welrora.ads;

import android.app.Activity;

public class AdsManager {

    private static AdsManager instance;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void initSdks(Activity activity, InitSdksListener listener) {
        listener.onInitResult(0);
    }

    public void loadAds(Activity activity, LoadAdsListener listener) {
        listener.onError("no ad network");
    }

    public void playAd(PlayAdListener listener) {
        listener.onAdError("no ad ready");
    }

    public boolean isAdReady() {
        return false;
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }
}
