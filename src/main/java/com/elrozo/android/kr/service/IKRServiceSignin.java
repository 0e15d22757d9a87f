package com.elrozo.android.kr.service;

/**
 * Interface name for the game's Sign-in service
 */
public interface IKRServiceSignin {

	/**
	 * Called to sign in
	 */
	public void doServiceSignIn();

	/**
	 * Called to sign out
	 */
	public void doServiceSignOut();

	/**
	 * Called to start a sign-in request
	 *
	 * @return request id
	 */
	public int createRequestDoSignIn();

}
