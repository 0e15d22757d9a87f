package com.elrozo.android.kr.service;

/**
 * Interface name for the Kingdom Rush Saved Game or storage service
 */
public interface IKRServiceSavegame {



	/**
	 * Called to trigger a fetch of save slots from the cloud
	 *
	 * @param slots int[] Slots to fetch from the cloud to the local slots 
	 */
	public int createRequestSyncSlots(int[] slots);

	/**
	 * Called to get previously loaded save game information
	 * 
	 * @param slot int Slot to get from the cached slots
	 */
	public String getCachedSlot(int slot);

	/**
	 * Called to save a slot to the cloud
	 * 
	 * @param slot int  
	 * @param name String Name of the save game
	 * @param version int Version of the save game format
	 * @param data String Data of the save game 
	 * @param overwrite boolean Flag that specifies a conflict management mode
	 */
	public int createRequestPushSlot(int slot, String name, int version, String data, boolean overwrite);

	/**
	 * Called to delete a slot from the cloud
	 * 
	 * @param slot int Slot to be deleted 
	 */
	public int createRequestDeleteSlot(int slot);

}
