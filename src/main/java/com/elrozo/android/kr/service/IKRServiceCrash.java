package com.elrozo.android.kr.service;

import android.app.Activity;

/**
 * Interface name for the Kingdom Rush Crash service
 */
public interface IKRServiceCrash {


	/**
	 * Called to set the crash collection mode
	 * 
	 * @param enabled boolean Enable or disable
	 */
	public void setCrashCollection(boolean enabled);
	
	/**
	 * Called to cause crash intentionally using this service (only for development purposes)
	 * @param act Activity Current activity 
	 */
	public void crashTest(Activity act);

	/**
	 * Called to send a crash with a given custom log message string
	 * @param act Activity Current activity 
	 * @param msg String Log message string to be recorded
	 */
	public void crashWithLog(Activity act, String msg);
	
}
