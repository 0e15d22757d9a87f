package com.elrozo.android.kr.service;

import android.content.Intent;

/**
 * Interface name for the services that follow the game activity lifecycle
 */
public interface IKRServiceActivityEvents {

	/**
	 * Called when the activity starts
	 */
	public void onStart();

	/**
	 * Called when the activity resumes
	 */
	public void onResume();

	/**
	 * Called when the activity pauses
	 */
	public void onPause();

	/**
	 * Called when the activity stops
	 */
	public void onStop();

	/**
	 * Called when the activity is destroyed
	 */
	public void onDestroy();

	/**
	 * Called when the back button is pressed
	 *
	 * @return true if the service handled it
	 */
	public boolean onBackPressed();

	/**
	 * Called with the result of an activity started for result
	 *
	 * @param requestCode int Request code
	 * @param resultCode int Result code
	 * @param data Intent Result data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Called when the activity receives a new intent
	 *
	 * @param intent Intent The new intent
	 */
	public void onNewIntent(Intent intent);

}
