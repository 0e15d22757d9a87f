package com.elrozo.android.kr.service;

/**
 * Interface name for the Kingdom Rush Push service
 */
public interface IKRServicePush {


	/**
	 * Called to get the messaging token
	 */
	public String getMessagingToken();

}
