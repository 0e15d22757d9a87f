// Stand-in for the publisher SDK's native ad helper (not rebuilt), under the names the ad bridge
// calls: i is the native ad ready check, l removes the native ad.
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.open.Yodo1Advert;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public boolean i(Activity activity) {
        return Yodo1Advert.inited;
    }

    public void l(Activity activity) {
        Yodo1Advert.removeNative();
    }
}
