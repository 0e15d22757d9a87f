// Stand-in for the publisher SDK's callback type (not rebuilt): the SDK answers through it.
package com.drateno.bridge.interfaces;

public interface IYodo1CallBack {
    void callBackParameter(String s, String s1, String s2);
}
