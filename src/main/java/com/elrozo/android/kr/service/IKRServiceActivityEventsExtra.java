package com.elrozo.android.kr.service;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

/**
 * Interface name for the services that follow the less common game activity events
 */
public interface IKRServiceActivityEventsExtra {

	/**
	 * Called when the activity restarts
	 */
	public void onRestart();

	/**
	 * Called with the result of a permissions request
	 *
	 * @param requestCode int Request code
	 * @param permissions String[] Requested permissions
	 * @param grantResults int[] Grant results
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	/**
	 * Called when the activity saves its state
	 *
	 * @param outState Bundle State to save
	 * @param outPersistentState PersistableBundle Persistent state to save
	 */
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState);

	/**
	 * Called when the device configuration changes
	 *
	 * @param newConfig Configuration The new configuration
	 */
	public void onConfigurationChanged(Configuration newConfig);

	/**
	 * Called before initService with the state the activity was created with
	 *
	 * @param savedInstanceState Bundle Saved state, or null
	 */
	public void setSavedInstanceState(Bundle savedInstanceState);

}
