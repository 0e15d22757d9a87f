/*
 * A Volley request whose result is the raw NetworkResponse, so the caller gets status, headers and
 * body bytes unparsed. It sends its own header map in place of Volley's defaults. On cancel it
 * drops its listener under mLock, so a delivery that runs during or after cancel finds no listener
 * to call.
 */
package com.elrozo.android.kr.service.impl.https;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import net.jcip.annotations.GuardedBy;

/** 
 * HTTPS request 
 */

public class KRHttpsRequest extends Request<NetworkResponse> {

	
	/** Lock to guard mListener as it is cleared on cancel() and read on delivery. */
    private 
    final Object mLock = new Object();
    
	@GuardedBy("mLock") private Response.Listener<NetworkResponse> mListener;
	private final Map<String, String> mHeaders;
	
	KRHttpsRequest(int method, String url, Map<String, String> headers,
			Response.Listener<NetworkResponse> listener,
			Response.ErrorListener errorListener) {

        super(method, url, errorListener);

        mHeaders = headers;
        mListener = listener;
       
	}

	@Override
	public void cancel() {
		super.cancel();
		synchronized (mLock) {
			mListener = null;
		}
	}

	@Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's default headers.
        return (mHeaders == null) ? super.getHeaders() : mHeaders;
    }


	@Override
	protected void deliverResponse(NetworkResponse response) {
		Response.Listener<NetworkResponse> listener;
		synchronized (mLock) {
			// The listener is copied under the lock and called outside it, so a concurrent cancel
			// cannot null it between the check and the call.
			listener = mListener;
		}
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
		// The cache entry is built from the response headers; the response itself passes through
		// unchanged.
		return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
	}

}
