// Stand-in for the publisher SDK's callback type (not rebuilt): the SDK answers through it.
package com.drateno.bridge.interfaces;

public interface IYodo1CallBack {
    void callBackParameter(String tag, String requestId, String json);
}
