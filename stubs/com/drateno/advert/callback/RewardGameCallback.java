// Stand-in for the publisher SDK's ad callback type (not rebuilt): the ad network reports a show on it.
package com.drateno.advert.callback;

public interface RewardGameCallback {
    void onRewardGameRewarded(String reward);
    void onRewardGameShowFailed(String error);
}
