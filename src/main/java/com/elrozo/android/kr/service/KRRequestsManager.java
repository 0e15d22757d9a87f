/*
 * Holds every live KRRequest in a table keyed by its id, so code that starts async work can return
 * the id and callers can poll it later. Service code creates and registers a request with
 * createRequest, then updates it directly or in bulk by type and service. The caller reads the
 * outcome through getRequestStatus and getRequestErrorMessage. Entries stay in the table until
 * deleteRequest removes them.
 */
package com.elrozo.android.kr.service;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Singleton class that keeps track of specific request dependencies (IAP,
 * Saved game, Async things)
 */
public class KRRequestsManager {

	private Hashtable<Integer, KRRequest> requests;
	private static KRRequestsManager singleton = null;
	
	private KRRequestsManager() {
		requests = new Hashtable<Integer, KRRequest>();
	}
	
	/**
	 * Builds the single instance on the first call.
	 */
	public static KRRequestsManager getInstance() {
		if (null == singleton) {
			singleton = new KRRequestsManager();
		}
		return singleton;
	}
	
	/**
	 * Maps a request to one poll value: -1 for an unknown id or a negative pending count, 1 while
	 * pending, its error code once finished with an error, otherwise 0. For example, a request
	 * finished by setError(23, msg) returns 23.
	 */
	public int getRequestStatus(int reqId) {
		KRRequest req = requests.get(reqId);
		
		if (req == null) {
			return -1;
		}
		
		if (req.mPending > 0) {
			return 1;
		}
		if (req.mPending == 0) {
			if (req.mErrorCode != 0) {
				return req.mErrorCode;
			}
			return 0;
		}
		
		return -1;
	}


	/**
	 * Returns the stored message only when the request finished with a nonzero error code;
	 * unknown, pending or successful requests give an empty string.
	 */
	public String getRequestErrorMessage(int reqId) {
		KRRequest req = requests.get(reqId);
		
		if (req == null) {
			return "";
		}
		
		if (req.mPending > 0) {
			return "";
		}
		if (req.mPending == 0 && req.mErrorCode != 0) {
			return req.mErrorMsg;
		}

		return "";
	}

	public KRRequest getRequest(int reqId) {
		return requests.get(reqId);
	}

	public void deleteRequest(int reqId) {
		requests.remove(reqId);
	}

	public void putRequest(KRRequest req) {
		requests.put(req.mId, req);
	}

	public KRRequest createRequest(int srv, int type) {
		KRRequest req = new KRRequest(srv, type);
		putRequest(req);
		return req;
	}

	/**
	 * Requests whose extra is null never match, even when the argument is null.
	 */
	public ArrayList<KRRequest> getRequestsByExtra(String extra) {
		ArrayList<KRRequest> result = new ArrayList<KRRequest>();
		for (KRRequest req : requests.values()) {
			if (req.mExtra != null && req.mExtra.equals(extra)) {
				result.add(req);
			}
		}
		return result;
	}

	public ArrayList<KRRequest> getRequestsByType(int reqType) {
		ArrayList<KRRequest> result = new ArrayList<KRRequest>();
		for (KRRequest req : requests.values()) {
			if (req.mType == reqType) {
				result.add(req);
			}
		}
		return result;
	}

	/**
	 * Only requests of this type that belong to the given service are changed.
	 */
	public void markRequestsDoneByType(int srv, int rtype) {
		for (KRRequest req : getRequestsByType(rtype)) {
			if (req.mSrv == srv) {
				req.setDone();
			}
		}
	}

	public void markRequestsErrorByType(int srv, int rtype, int err, String msg) {
		for (KRRequest req : getRequestsByType(rtype)) {
			if (req.mSrv == srv) {
				req.setError(err, msg);
			}
		}
	}

	/**
	 * Unlike markRequestsErrorByType, this skips requests that have already finished, so their
	 * recorded result stays unchanged.
	 */
	public void markPendingRequestsErrorByType(int srv, int rtype, int err, String msg) {
		for (KRRequest req : getRequestsByType(rtype)) {
			if (req.mSrv == srv && req.mPending > 0) {
				req.setError(err, msg);
			}
		}
	}

}
