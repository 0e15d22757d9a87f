package com.elrozo.android.kr.service;

/**
 * Interface name for the Kingdom Rush Dynamic Link service
 */
public interface IKRServiceDynamicLinks {


	/**
	 * Called to get a deep link from the app intent data
	 * 
	 * @return link or null if it's not valid
	 */
	public String getDeepLink();

}
