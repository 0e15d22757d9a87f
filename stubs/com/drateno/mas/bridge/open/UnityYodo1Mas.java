// Stand-in for the publisher SDK's ad entry (not rebuilt): it creates the game's ad bridge and
// forwards the game's ad calls to it.
package com.drateno.mas.bridge.open;

import android.app.Activity;

import com.drateno.advert.unity.UnityYodo1Advertising;

public class UnityYodo1Mas {
    public static final Yodo1MasInterface bridge = new UnityYodo1Advertising();

    public static void initSDK(Activity activity, String appKey) {
        bridge.initSDK(activity, appKey);
    }

    public static void showInterstitial(String gameObj, String methodName) {
        bridge.showInterstitial(gameObj, methodName);
    }

    public static void showVideo(String gameObj, String methodName) {
        bridge.showVideo(gameObj, methodName);
    }

    public static boolean interstitialIsReady() {
        return bridge.interstitialIsReady();
    }

    public static boolean videoIsReady() {
        return bridge.videoIsReady();
    }
}
