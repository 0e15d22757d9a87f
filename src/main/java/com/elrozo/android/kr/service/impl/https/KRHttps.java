/*
 * Sends HTTP requests through a Volley queue and keeps each successful response in a map, keyed by
 * the request id returned to the caller, so later calls can read its status, headers and body by
 * that id. initService must run first, because it builds the queue and the map that
 * createRequestHttps and the getters use. On success the response is stored and the request's
 * pending count is decremented; on failure an error is recorded on the request and nothing is
 * stored. onStop cancels every queued request tagged with the activity.
 */
package com.elrozo.android.kr.service.impl.https;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.elrozo.android.kr.service.IKRService;
import com.elrozo.android.kr.service.IKRServiceActivityEvents;
import com.elrozo.android.kr.service.IKRServiceHttps;
import com.elrozo.android.kr.service.KRRequest;
import com.elrozo.android.kr.service.KRRequestsManager;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class KRHttps implements IKRService, IKRServiceActivityEvents, IKRServiceHttps  {

	private final static String TAG = "KRHttps";

	/**
	 * Null until initService runs, which is what getServiceStatus checks: it reports 1 once the
	 * queue exists and -1 before.
	 */
	private RequestQueue mVQueue;	
	/**
	 * Keyed by KRRequest.mId and filled from Volley's response delivery; only deleteHttpsResponse
	 * removes entries, so each response stays until the caller deletes it.
	 */
	private HashMap<Integer,NetworkResponse> mResponses;

	private Activity mActivity;
	

	@Override
	public boolean initService(Hashtable<String, String> aInitInfo, Activity aActivity) {

		// Used as the tag on every request so that onStop can cancel all of them in one call.
		mActivity = aActivity;

		mVQueue = Volley.newRequestQueue(aActivity.getBaseContext());

		mResponses = new HashMap<Integer,NetworkResponse>();

		return true;
	}

	@Override
	public int getServiceStatus() {
		if (mVQueue != null) {
			return 1;
		}

		return -1;
	}
	

	// IKRServiceHttps --------------------------

	@Override
	public int createRequestHttps(String method, String url, String headers) {

		Log.d(TAG,"Creating https request to:"+url);

		// The id of this request object is both the handle returned to the caller and the key
		// under which the response is stored.
		KRRequest req = KRRequestsManager.getInstance().createRequest(KRRequest.SRV_HTTPS,KRRequest.REQ_TYPE_HTTPS_REQUEST);

		// Headers arrive as "name: value" lines
		Map<String,String> headersMap = new HashMap<String,String>();
		// A null headers string throws NullPointerException here; "A: 1\nB: 2" splits into two
		// lines.
		String[] keyValuePairs = headers.split("\n");
		for (String keyValuePair : keyValuePairs) {
			// The limit of 2 keeps later colons in the value, so "Host: a:443" gives "Host" and
			// "a:443". A line with no colon gets an empty value, and a repeated name keeps its
			// last value. A piece with an empty name (all of "", or a blank line) is passed over.
			String[] arrayKeyValuePair = keyValuePair.split(":",2);
			if (!arrayKeyValuePair[0].trim().isEmpty()) {
				String key = arrayKeyValuePair[0].trim();
				String value = "";
				if (arrayKeyValuePair.length > 1) {
					value = arrayKeyValuePair[1].trim();
				}
				headersMap.put(key,value);
			}
		}

		// Any method other than exactly "POST", including null or "post", is sent as GET.
		int methodInt = Request.Method.GET;
		if ((method != null) && method.equals("POST")) {
			methodInt = Request.Method.POST;
		}

		KRHttpsRequest theRequest = new KRHttpsRequest(methodInt, url, headersMap,
				new Response.Listener<NetworkResponse>() {

			@Override
			public void onResponse(NetworkResponse response) {

				Log.d(TAG, "HTTPS response: "+response.statusCode);

				// The response is stored before decPending, so it is already in the map when the
				// pending count drops.
				mResponses.put(req.mId,response);
				req.decPending();
			}
		},
		new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// -1 when no HTTP response came back at all, as on a timeout or a lost connection.
				int statusCode = (error.networkResponse != null) ? error.networkResponse.statusCode : -1;
				String errorDescription = String.format("statusCode:%d createRequestHttps(%s,%s,%s): %s",statusCode,method,url,headers,error);
				
				// No entry is put in mResponses on failure, so the getters return their empty
				// defaults for this id.
				req.setError(KRRequest.REQ_ERR_HTTPS,errorDescription);

				Log.d(TAG, "HTTPS error: " + errorDescription);
			}
		});

		theRequest.setTag (mActivity);
		mVQueue.add(theRequest);

		return req.mId;
	}

	@Override
	public int getHttpsResponseCode(int aHttpsRequestId) {
		// An unknown id, or one whose response has not arrived or failed, gives -1.
		NetworkResponse response = mResponses.get(aHttpsRequestId);

		if (response == null) {
			return -1;
		}

		return response.statusCode;
	}

	@Override
	public String getHttpsResponseHeaders(int aHttpsRequestId) {

		NetworkResponse response = mResponses.get(aHttpsRequestId);

		if (response == null) {
			return "";
		}

		// Each header becomes "name:value\n" with no space, so {Content-Type=text/html} gives
		// "Content-Type:text/html\n"; order follows the headers map.
		StringBuilder sb = new StringBuilder();
		for (String key : response.headers.keySet()) {
			sb.append(key);
			sb.append(":");
			sb.append(response.headers.get(key));
			sb.append("\n");
		}

		return sb.toString();

	}

	@Override
	public byte[] getHttpsResponseData(int aHttpsRequestId) {
		// A missing response yields a one-byte array holding 0, not an empty array.
		byte[] noData = new byte[] {0};

		NetworkResponse response = mResponses.get(aHttpsRequestId);

		if (response == null) {
			return noData;
		}

		return response.data;
	}
	
	

	@Override
	public void deleteHttpsResponse(int aHttpsRequestId) {
		// After removal the getters return their defaults (-1, "", {0}) for this id.
		mResponses.remove(aHttpsRequestId);
	}

	@Override
	public void onStop() {

		if (mVQueue != null) {
			// Only requests tagged with mActivity are cancelled; KRHttpsRequest.cancel clears
			// their listener, so no response is stored for them, while stored responses stay.
			mVQueue.cancelAll(mActivity);
		}

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onNewIntent(Intent aIntent) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}


}
