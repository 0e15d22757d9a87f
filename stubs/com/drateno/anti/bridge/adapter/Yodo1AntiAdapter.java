// Stand-in for the publisher SDK's anti-addiction adapter (not rebuilt): it holds the callback
// that the anti-addiction calls answer on.
package com.drateno.anti.bridge.adapter;

public class Yodo1AntiAdapter {
    public static IYodo1CallBack callback;

    public static void setCallback(IYodo1CallBack cb) {
        callback = cb;
    }

    public static void answer(String tag, String id, String json) {
        if (callback != null) {
            callback.callBackParameter(tag, id, json);
        }
    }
}
