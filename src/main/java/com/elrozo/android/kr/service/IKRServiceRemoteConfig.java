package com.elrozo.android.kr.service;

/**
 * Interface name for the game's Remote Config service
 */
public interface IKRServiceRemoteConfig {

	/**
	 * Called to get a remote config value
	 *
	 * @param key String Config key
	 * @return config value
	 */
	public String getRemoteConfigString(String key);

	/**
	 * Called to get the remote config keys
	 *
	 * @return config keys
	 */
	public String getRemoteConfigKeys();

	/**
	 * Called to start a fetch of the remote config
	 *
	 * @return request id
	 */
	public int createRequestSyncRemoteConfig();

}
