// Stand-in for the ad SDK's init callback.
package net.welrora.ads;

public interface InitSdksListener {
    void onInitResult(int result);

    void onError(String error);
}
