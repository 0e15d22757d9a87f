// Stand-in for the publisher SDK's game SDK entry (not rebuilt): it keeps the app key it is
// initialised with and the callback that the user center and game utilities answer on.
package com.drateno.bridge.api;

import com.drateno.bridge.interfaces.IYodo1CallBack;

public class Yodo1GameSDK {
    public static IYodo1CallBack callBack;
    static String appKey;

    public static void setCallBack(IYodo1CallBack cb) {
        callBack = cb;
    }

    public static void initSDK(String key) {
        appKey = key;
    }

    static void answer(String tag, String id, String json) {
        if (callBack != null) {
            callBack.callBackParameter(tag, id, json);
        }
    }
}
