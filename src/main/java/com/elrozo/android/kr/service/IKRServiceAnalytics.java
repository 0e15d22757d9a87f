package com.elrozo.android.kr.service;

/**
 * Interface name for the Kingdom Rush Analytics service
 */
public interface IKRServiceAnalytics {


	/**
	 * Called to log analytics event
	 * 
	 * @param evName Event Name
	 * @param key Event key
	 * @param data Event data
	 */
	public void logAnalyticsEvent(String evName, String key, String data);

}
