package com.elrozo.android.kr.service;

/**
 * Interface name for the game's Game Assistant service
 */
public interface IKRServiceGameAssistant {

	/**
	 * Called to show the game assistant
	 */
	public void showGameAssistant();

	/**
	 * Called to hide the game assistant
	 */
	public void hideGameAssistant();

}
