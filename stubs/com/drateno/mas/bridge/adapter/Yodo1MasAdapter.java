// Stand-in for the publisher SDK's ad adapter (not rebuilt): it hands the ad bridge's replies to
// the callback set with setCallback.
package com.drateno.mas.bridge.adapter;

public class Yodo1MasAdapter {
    public static IYodo1CallBack callback;

    public static void setCallback(IYodo1CallBack cb) {
        callback = cb;
    }

    public static void sendMessage(String gameObj, String methodName, String msg) {
        if (callback != null) {
            callback.callBackParameter(gameObj, methodName, msg);
        }
    }
}
