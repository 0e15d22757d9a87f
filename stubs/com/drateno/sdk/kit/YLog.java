// Stand-in for the publisher SDK's logger (not rebuilt): it writes to android.util.Log.
package com.drateno.sdk.kit;

import android.util.Log;

public class YLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, Throwable e) {
        Log.d(tag, e.toString(), e);
    }
}
