// Stand-in for the publisher SDK's ad bridge interface (not rebuilt): the calls that the SDK makes
// on the game's ad bridge.
package com.drateno.mas.bridge.open;

import android.app.Activity;

public interface Yodo1MasInterface {
    void initSDK(Activity activity, String appKey);
    void setDoNotSell(boolean state);
    void setUserConsent(boolean state);
    void setTagForUnderAgeOfConsent(boolean state);
    void setLogEnable(boolean isEnable);
    void showBanner(String gameObj, String methodName);
    void showBanner(String gameObj, String methodName, String placement);
    void showInterstitial(String gameObj, String methodName);
    void showInterstitial(String gameObj, String methodName, String placement);
    void showVideo(String gameObj, String methodName);
    void showVideo(String gameObj, String methodName, String placement);
    void showRewardGame(String gameObj, String methodName);
    void setBannerAlign(int align);
    void hideBanner();
    void removeBanner();
    boolean bannerIsReady();
    boolean interstitialIsReady();
    boolean videoIsReady();
    boolean isRewardGameEnable();
    void showNativeAd(String gameObj, float x, float y, float width, float height, String methodName);
    void showNativeAd(String gameObj, String placement, float x, float y, float width, float height, String methodName);
    boolean nativeIsReady();
    void removeNativeAd();
}
