package com.elrozo.android.kr.service;

/**
 * Interface name for the Kingdom Rush generic HTTPS service
 */
public interface IKRServiceHttps {

  /**
   * Called to create an HTTPS request
   */
  public int createRequestHttps(String method, String url, String headers);
  
  /**
   * Get status API
   */
  public int getHttpsResponseCode(int requestId);

  /**
   * Get headers API
   */
  public String getHttpsResponseHeaders(int requestId);


  /**
   * Get data API
   */
  public byte[] getHttpsResponseData(int requestId);

  /**
   * Called to clean up information
   */
  public void deleteHttpsResponse(int requestId);
  
}
