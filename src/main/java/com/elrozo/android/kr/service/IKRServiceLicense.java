package com.elrozo.android.kr.service;

/**
 * Interface name for the Kingdom Rush license service
 */
public interface IKRServiceLicense {


	/**
	 * Called to start a check license
	 *
	 * @return To keep track of the updated status
	 */
	public int createRequestCheckLicense();
	
	/**
	 * This should be called to do a function that is expected to return immediately but
	 * might perform a license check in the background that might cause the app to be killed
	 * later
	 */
	public void enforceLicense();

	/**
	 * This should return the license status
	 */
	public int getLicenseStatus();

}
