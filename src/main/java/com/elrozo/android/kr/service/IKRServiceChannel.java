package com.elrozo.android.kr.service;

/**
 * Interface name for the Kingdom Rush Channel/Platform-related service.
 */
public interface IKRServiceChannel {
	
	/**
	 * Check if we have more games to show
	 * 
	 * @return True if more games can be shown
	 */
	public boolean hasMoreGames();
	
	/**
	 * This is called to check if we should disable the quit prompt
	 * 
	 * @return true if the quit prompt should be hidden
	 */
	public boolean shouldHideQuitPrompt();
	

	/**
	 * This is called to check the status of the quit game request
	 * 
	 * @return quit game status
	 */
	public String checkQuitGameStatus();

	/**
	 * This is called to force a given quit game status
	 * 
	 * @param status String Status to set
	 */
	public void debugSetQuitGameStatus(String status);
	
	
	/**
	 * Called to initiate calling quit game request
	 */
	public int createRequestQuitGame();

	/**
	 * Called to show the "more games" sections
	 */
	public void showMoreGames();
	

	/**
	 * Called to get the URL to the support page (for serial key issues, etc)
	 * 
	 * @param id ID What is the URL we are looking for
	 * @return url
	 */
	public String getChannelUrl(String id);

	/**
	 * Called to open the URL to the support page (for serial key issues, etc)
	 * 
	 * @param url String URL to open
	 */
	public void openChannelUrl(String url);

}
