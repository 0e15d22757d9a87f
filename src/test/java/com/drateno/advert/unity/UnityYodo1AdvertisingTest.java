/*
 * Drives the ad bridge through UnityYodo1Mas's static calls and its bridge instance, after an init
 * against a Robolectric activity. Every reply the adapter callback sends is collected as one
 * "tag|requestId|json" string. Each show adds its replies in call order, so the tests compare the
 * whole list at once. Settings and shown flags are read back through Yodo1Advert's static fields.
 * A bridge made with new UnityYodo1Advertising and never initialised shows how each call behaves
 * before init.
 */
package com.drateno.advert.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.advert.open.Yodo1Advert;
import com.drateno.mas.bridge.adapter.Yodo1MasAdapter;
import com.drateno.mas.bridge.open.UnityYodo1Mas;
import com.drateno.mas.bridge.open.Yodo1MasInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad bridge as the publisher SDK's UnityYodo1Mas drives it, its replies read where they arrive. */
@RunWith(RobolectricTestRunner.class)
public class UnityYodo1AdvertisingTest {
    /**
     * Filled by the callback installed in initBridge; a test that needs only the replies after
     * some setup clears it first.
     */
    private final List<String> replies = new ArrayList<String>();
    private final Yodo1MasInterface bridge = UnityYodo1Mas.bridge;

    @Before
    public void initBridge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityYodo1Mas.initSDK(activity, "test-app-key");
        // Each reply is flattened to tag|requestId|json, the same shape reply() builds, so
        // expected and actual lists compare as plain strings.
        Yodo1MasAdapter.setCallback((tag, requestId, json) -> replies.add(tag + "|" + requestId + "|" + json));
    }

    /**
     * Builds the expected reply for a show. For example, reply("onVideo", 1003, 1) gives
     * game|onVideo|{"resulType":1003,"code":1}. The key is spelled resulType exactly as the bridge
     * sends it.
     */
    private static String reply(String method, int type, int code) {
        return "game|" + method + "|{\"resulType\":" + type + ",\"code\":" + code + "}";
    }

    @Test
    public void interstitialAndVideoShowThenClose() {
        UnityYodo1Mas.showInterstitial("game", "onInterstitial");
        UnityYodo1Mas.showVideo("game", "onVideo");
        // Each show replies twice, in order: code 4 first, then its closing code. The closing code
        // is 0 for the interstitial and 1 for a video that ran to its end.
        assertEquals(Arrays.asList(reply("onInterstitial", 1002, 4), reply("onInterstitial", 1002, 0),
                reply("onVideo", 1003, 4), reply("onVideo", 1003, 1)), replies);
    }

    @Test
    public void bannerShowsAlignsHidesAndClosesOnRemoval() {
        bridge.showBanner("game", "onBanner");
        assertTrue(Yodo1Advert.bannerShown);
        bridge.setBannerAlign(3);
        assertEquals(3, Yodo1Advert.bannerAlign);
        bridge.hideBanner();
        assertFalse(Yodo1Advert.bannerShown);
        // Only removeBanner sends the closing reply; hideBanner changes the shown flag but adds no
        // reply.
        bridge.removeBanner();
        assertEquals(Arrays.asList(reply("onBanner", 1001, 4), reply("onBanner", 1001, 0)), replies);
    }

    @Test
    public void nativeAdShowsAndClosesOnRemoval() {
        bridge.showNativeAd("game", 10f, 20f, 300f, 250f, "onNative");
        assertTrue(Yodo1Advert.nativeShown);
        bridge.removeNativeAd();
        assertFalse(Yodo1Advert.nativeShown);
        assertEquals(Arrays.asList(reply("onNative", 1005, 4), reply("onNative", 1005, 0)), replies);
    }

    @Test
    public void rewardGameRepliesItsReward() {
        bridge.showRewardGame("game", "onReward");
        // The reward game sends a single reply that carries a reward string in place of a code.
        assertEquals(Arrays.asList("game|onReward|{\"resulType\":1007,\"reward\":\"1\"}"), replies);
    }

    @Test
    public void readyChecksAnswerOnceInitialised() {
        assertTrue(bridge.bannerIsReady());
        assertTrue(UnityYodo1Mas.interstitialIsReady());
        assertTrue(UnityYodo1Mas.videoIsReady());
        assertTrue(bridge.isRewardGameEnable());
        assertTrue(bridge.nativeIsReady());
    }

    @Test
    public void consentAndLogSettingsReachTheNetwork() {
        bridge.setDoNotSell(true);
        bridge.setUserConsent(true);
        bridge.setTagForUnderAgeOfConsent(true);
        bridge.setLogEnable(true);
        assertTrue(Yodo1Advert.doNotSell && Yodo1Advert.userConsent && Yodo1Advert.underAgeOfConsent && Yodo1Advert.logEnabled);
        bridge.setUserConsent(false);
        assertFalse(Yodo1Advert.userConsent);
    }

    @Test
    public void beforeInitShowsFailAtOnceChecksAnswerFalseAndSettingsDoNothing() {
        // Shows a banner on the initialised bridge so bannerShown starts true; the later checks
        // then prove the fresh bridge leaves it alone.
        bridge.showBanner("game", "onBanner");
        replies.clear();
        Yodo1MasInterface fresh = new UnityYodo1Advertising();

        fresh.showBanner("game", "b");
        fresh.showInterstitial("game", "i");
        fresh.showVideo("game", "v");
        fresh.showNativeAd("game", 0f, 0f, 1f, 1f, "n");
        fresh.showRewardGame("game", "r");
        // Every show on the uninitialised bridge fails at once with code -1, one reply each, with
        // no code-4 reply before it.
        assertEquals(Arrays.asList(reply("b", 1001, -1), reply("i", 1002, -1), reply("v", 1003, -1),
                reply("n", 1005, -1), reply("r", 1007, -1)), replies);

        assertFalse(fresh.bannerIsReady() || fresh.interstitialIsReady() || fresh.videoIsReady()
                || fresh.isRewardGameEnable() || fresh.nativeIsReady());

        // These calls must leave the shared state untouched: the banner stays shown, the align
        // never becomes 9, and no reply is added beyond the five above.
        fresh.setBannerAlign(9);
        fresh.hideBanner();
        fresh.removeBanner();
        assertTrue(Yodo1Advert.bannerShown);
        assertFalse(Yodo1Advert.bannerAlign == 9);
        assertEquals(5, replies.size());
    }

    @Test
    public void aVideoClosedBeforeItsEndRepliesZero() {
        UnityYodo1Mas.showVideo("game", "onVideo");
        replies.clear();
        // Calls the stored video callback directly to close the video early; the reply then ends
        // with code 0 instead of the 1 seen when the video plays to its end.
        Yodo1Advert.videoCallback.onVideoClosed(false);
        assertEquals(Arrays.asList(reply("onVideo", 1003, 0)), replies);
    }
}
