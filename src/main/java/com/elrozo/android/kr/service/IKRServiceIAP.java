package com.elrozo.android.kr.service;

/**
 * Interface name for the Kingdom Rush IAP service
 */
public interface IKRServiceIAP {
	
	/**
	 * Calling this function triggers an asynchronous request for the list of SKUs
	 * Use getCachedProducts() to get the results once done.
	 * 
	 * @param product_info_json JSON array of products, each product is an object of 3 fields (the first 2 are required): type, id, default
	 */
	public int createRequestSyncProducts(String product_info_json);

	/**
	 * Use after createRequestSyncProducts() is done
	 *
	 * @return String JSON array string of products
	 */
	public String getCachedProducts();


	/**
	 * Starts an async request to check the DRM status, use getDRMStatus() to get the result
	 */
	public int createRequestCheckDRM();


	/**
	 * Starts an async request for the current purchases
	 */
	public int createRequestQueryPurchases();

	/**
	 * Use after createRequestQueryPurchases() is done
	 * 
	 * @return String JSON array of recorded owned items. Each item has "sku", "transID"
	 */
	public String getCachedPurchases();

	/**
	 * Queries the current purchases
	 */
	public String queryPurchases();

	/**
	 * Starts an async request for the purchase history
	 */
	public int createRequestQueryPurchaseHistory();


	/**
	 * Use after createRequestQueryPurchaseHistory() is done
	 */
	public String getCachedPurchaseHistory();

	/**
	 * Calling this function triggers an asynchronous request for the purchase of a given SKU
	 * 
	 * @param sku The SKU to purchase 
	 */
	public int createRequestPurchaseProduct(String sku);

	/**
	 * Calling this function triggers an asynchronous request to consume a given sku
	 *
	 * @param sku The SKU to consume
	 */
	public int createRequestConsumeProduct(String sku);

	/**
	 * Starts an async request to acknowledge a purchased product
	 *
	 * @param sku The SKU to acknowledge
	 */
	public int createRequestAcknowledgeProduct(String sku);

	/**
	 * Use after createRequestCheckDRM() is done
	 *
	 * @return DRM status
	 */
	public String getDRMStatus();

}
