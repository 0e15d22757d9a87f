// Stand-in for the publisher SDK's ad callback type (not rebuilt): the ad network reports a show on it.
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface VideoCallback {
    void onVideoShowFailed(AdErrorCode errorCode);
    void onVideoShow();
    void onVideoClicked();
    void onVideoClosed(boolean complete);
}
