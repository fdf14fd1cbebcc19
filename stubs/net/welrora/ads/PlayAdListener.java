// Stand-in for the ad SDK's playback callback.
package net.welrora.ads;

public interface PlayAdListener {
    void onStart();

    void onAdError(String error);

    void onAdComplete();

    void onAdClose();

    void onAdClick();
}
