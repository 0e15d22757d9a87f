package com.elrozo.android.kr.service;

import android.app.Activity;

import java.util.Hashtable;

/**
 * Interface name for every service that the game activity creates by id
 */
public interface IKRService {

	/**
	 * Called once after the service is created
	 *
	 * @param params Hashtable Service parameters set by the game
	 * @param activity Activity The game activity
	 * @return false if the service can't be used
	 */
	public boolean initService(Hashtable<String, String> params, Activity activity);

	/**
	 * Get the status of the service
	 *
	 * @return service status
	 */
	public int getServiceStatus();

}
