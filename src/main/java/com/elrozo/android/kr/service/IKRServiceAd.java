package com.elrozo.android.kr.service;

/**
 * Interface name for the game's Ad service
 */
public interface IKRServiceAd {

	/**
	 * Check if a video ad is ready
	 *
	 * @param placement String Ad placement or style
	 * @return true if an ad can be shown
	 */
	public boolean hasVideoAd(String placement);

	/**
	 * Called to load a video ad ahead of showing it
	 *
	 * @param placement String Ad placement or style
	 */
	public void cacheVideoAd(String placement);

	/**
	 * Called to show a video ad
	 *
	 * @param placement String Ad placement or style
	 * @return request id
	 */
	public int createRequestShowVideoAd(String placement);

	/**
	 * Called to launch the ad mediation test tool
	 */
	public void launchMediationTest();

}
