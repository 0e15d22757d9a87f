// Stand-in for the publisher SDK's callback type (not rebuilt): the SDK answers through it.
package com.drateno.mas.bridge.adapter;

public interface IYodo1CallBack {
    void callBackParameter(String tag, String requestId, String json);
}
