// Stand-in for the publisher SDK's ad callback type (not rebuilt): the ad network reports a show on it.
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface BannerCallback {
    void onBannerShowFailed(AdErrorCode errorCode);
    void onBannerShow();
    void onBannerClicked();
    void onBannerClosed();
}
