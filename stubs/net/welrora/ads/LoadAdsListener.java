// Stand-in for the ad SDK's load callback.
package net.welrora.ads;

public interface LoadAdsListener {
    void onLoadResult(int result);

    void onError(String error);

    void onAdRequestResult(int result, String network);
}
