// Stand-in for the publisher SDK's channel utilities (not rebuilt): the channel this build is
// published on, its links and pages, the device id, and the quit dialog, which the player
// confirms at once on the Yodo1GameSDK callback.
package com.drateno.bridge.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.UUID;

public class Yodo1GameUtils {
    /** Empty: this build is published on no channel. */
    public static String publishChannelCode = "";

    public static String getPublishChannelCode() {
        return publishChannelCode;
    }

    public static String getDeviceId() {
        String device = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(device.getBytes()).toString();
    }

    public static String getPolicyLink() {
        return "https://example.com/privacy";
    }

    public static String getTermsLink() {
        return "https://example.com/terms";
    }

    public static boolean hasMoreGame() {
        return Yodo1GameSDK.appKey != null;
    }

    public static void moreGame() {
        openWebPage("https://example.com/games", "");
    }

    public static void openWebPage(String url, String extra) {
        Activity activity = Yodo1BridgeUtils.activity;
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void exit(String tag, String id) {
        Yodo1GameSDK.answer(tag, id, "{\"code\":1}");
    }
}
