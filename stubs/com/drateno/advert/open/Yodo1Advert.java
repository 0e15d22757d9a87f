// Stand-in for the publisher SDK's ad network (not rebuilt): once initSDK has run its ads are
// ready, and each show reports to the callback set for it; before that a show reports failed.
// It keeps what it shows (the banner, its alignment, the native ad) and the consent and log flags.
package com.drateno.advert.open;

import android.app.Activity;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.RewardGameCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;

public class Yodo1Advert {
    public static boolean inited;
    public static boolean doNotSell, userConsent, underAgeOfConsent, logEnabled;
    public static boolean bannerShown, nativeShown;
    public static int bannerAlign;

    public static BannerCallback bannerCallback;
    public static InterstitialCallback interstitialCallback;
    public static VideoCallback videoCallback;
    public static RewardGameCallback rewardGameCallback;
    public static NativeCallback nativeCallback;

    public static void initSDK(Activity activity, String appKey) {
        inited = true;
    }

    public static void setDoNotSell(boolean state) { doNotSell = state; }
    public static void setUserConsent(boolean state) { userConsent = state; }
    public static void setTagForUnderAgeOfConsent(boolean state) { underAgeOfConsent = state; }
    public static void setOnLog(boolean isEnable) { logEnabled = isEnable; }

    public static void setBannerCallback(Activity activity, BannerCallback cb) { bannerCallback = cb; }
    public static void setInterstitialCallback(Activity activity, InterstitialCallback cb) { interstitialCallback = cb; }
    public static void setVideoCallback(Activity activity, VideoCallback cb) { videoCallback = cb; }
    public static void setRewardGameCallback(Activity activity, RewardGameCallback cb) { rewardGameCallback = cb; }
    public static void setNativeCallback(Activity activity, NativeCallback cb) { nativeCallback = cb; }

    public static boolean bannerIsReady(Activity activity) { return inited; }
    public static boolean interstitialIsReady(Activity activity) { return inited; }
    public static boolean videoIsReady(Activity activity) { return inited; }
    public static boolean isRewardGameEnable() { return inited; }

    /** The banner stays on screen until it is hidden or removed; removing it closes it. */
    public static void showBanner(Activity activity, String placement) {
        if (!inited) {
            bannerCallback.onBannerShowFailed(AdErrorCode.NOT_INITIALIZED);
            return;
        }
        bannerShown = true;
        bannerCallback.onBannerShow();
    }

    public static void setBannerAlign(Activity activity, int align) { bannerAlign = align; }
    public static void hideBanner(Activity activity) { bannerShown = false; }

    public static void removeBanner(Activity activity) {
        bannerShown = false;
        if (bannerCallback != null) {
            bannerCallback.onBannerClosed();
            bannerCallback = null;
        }
    }

    public static void showInterstitial(Activity activity, String placement) {
        if (!inited) {
            interstitialCallback.onInterstitialShowFailed(AdErrorCode.NOT_INITIALIZED);
            return;
        }
        // Show and close are both reported inside this call, with nothing put on screen. A real
        // interstitial stays up until the player dismisses it, so the publisher's SDK reports the
        // close later, not in the same call.
        interstitialCallback.onInterstitialShowSucceeded();
        interstitialCallback.onInterstitialClosed();
    }

    /** The video is watched to its end. */
    public static void showVideo(Activity activity, String placement) {
        if (!inited) {
            videoCallback.onVideoShowFailed(AdErrorCode.NOT_INITIALIZED);
            return;
        }
        videoCallback.onVideoShow();
        videoCallback.onVideoClosed(true);
    }

    /** The game is played through, which earns one reward. */
    public static void showRewardGame(Activity activity) {
        if (!inited) {
            rewardGameCallback.onRewardGameShowFailed(AdErrorCode.NOT_INITIALIZED.name());
            return;
        }
        rewardGameCallback.onRewardGameRewarded("1");
    }

    /** The native ad stays where it is put until it is removed, which closes it. */
    public static void showNative(Activity activity, String placement, float x, float y, float width, float height) {
        if (!inited) {
            nativeCallback.onNativeShowFailed(AdErrorCode.NOT_INITIALIZED);
            return;
        }
        nativeShown = true;
        nativeCallback.onNativeShow();
    }

    public static void removeNative() {
        nativeShown = false;
        if (nativeCallback != null) {
            nativeCallback.onNativeClosed();
            nativeCallback = null;
        }
    }
}
