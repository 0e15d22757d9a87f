// Stand-in for the publisher SDK's anti-addiction service (not rebuilt): it lets every player
// play, answering on the Yodo1AntiAdapter callback on the calling thread.
package com.drateno.anti.bridge.open;

import android.app.Activity;

import com.drateno.anti.bridge.adapter.Yodo1AntiAdapter;

public class Yodo1AntiAddiction {
    public static void Init(Activity activity, String appKey, String extra, String tag, String id) {
        Yodo1AntiAdapter.answer(tag, id, "{\"result_type\":8001,\"state\":true}");
    }

    public static void VerifyCertificationInfo(String deviceId, String tag, String id) {
        Yodo1AntiAdapter.answer(tag, id, "{\"result_type\":8003,\"event_action\":0}");
    }
}
