/*
 * Describes one asynchronous request, such as store, saved game, HTTPS or license work, as a
 * record that other code fills in while the work progresses. Each instance takes a unique id from
 * a shared static counter and remembers which service and request type it belongs to. It also
 * carries a pending count, an error code and an error message. A request counts as finished once
 * mPending reaches zero, and an error code of zero means it succeeded; KRRequestsManager stores
 * these records by id and reads them back.
 */
package com.elrozo.android.kr.service;

/**
 * Class that keeps track of specific request dependencies (IAP, Saved game, DRM,
 * Async things)
 */
public class KRRequest {

	private static final Object lock = new Object();
	/**
	 * Shared by all instances and guarded by lock, so two threads creating requests at once never
	 * get the same id; the first request gets id 1.
	 */
	private static int _lastRequestId = 0;

	/**
	 * Number of outstanding steps. It starts at 1, so a new request reads as pending until
	 * setDone, setError or decPending brings it to zero.
	 */
	public int mPending = 1;
	/**
	 * Zero means no error; a nonzero value is whatever code was passed to setError.
	 */
	public int mErrorCode = 0;
	public String mErrorMsg = null;
	/**
	 * Free-form tag that KRRequestsManager.getRequestsByExtra matches by string equality.
	 */
	public String mExtra = null;

	public final int mId;
	public final int mSrv;
	public final int mType;

	public final static int REQ_ERR_SAVEGAME_LOAD = 10;
	public final static int REQ_ERR_SAVEGAME_READ_SNAPSHOT = 11;
	public final static int REQ_ERR_SAVEGAME_CACHE_SLOT = 12;
	public final static int REQ_ERR_SAVEGAME_PUSH_SLOT = 13;
	public final static int REQ_ERR_SAVEGAME_DELETE_SLOT = 14;
	public final static int REQ_ERR_IAP_PURCHASE_LAUNCH = 20;
	public final static int REQ_ERR_IAP_PURCHASE_UNKNOWN = 21;
	public final static int REQ_ERR_IAP_PURCHASES_UPDATE = 22;
	public final static int REQ_ERR_IAP_QUERY_SKUS = 23;
	public final static int REQ_ERR_IAP_CONSUME_SKU = 24;
	public final static int REQ_ERR_IAP_QUERY_PURCHASE_HISTORY = 25;
	public final static int REQ_ERR_IAP_QUERY_PURCHASES = 26;
	public final static int REQ_ERR_IAP_SIGNATURE_CHECK = 27;
	public final static int REQ_ERR_IAP_CHECK_DRM = 28;
	public final static int REQ_ERR_IAP_ACK_SKU = 29;
	public final static int REQ_ERR_AD_REWARD_SHOW = 30;
	public final static int REQ_ERR_AD_REWARD_CLOSED_EARLY = 31;
	public final static int REQ_ERR_HTTPS = 60;
	public final static int REQ_ERR_RC_SYNC = 50;
	public final static int REQ_ERR_LICENSE_CHECK = 70;
	public final static int REQ_ERR_SAVEGAME_DISABLED = 19;
	public final static int REQ_ERR_SIGNIN = 71;
	public final static int REQ_ERR_QUIT = 72;

	// Request types
	public final static int REQ_TYPE_SAVEGAME_LOAD = 103;
	public final static int REQ_TYPE_SAVEGAME_PUSH = 104;
	public final static int REQ_TYPE_SAVEGAME_DELETE = 109;
	public final static int REQ_TYPE_IAP_QUERY_SKUS = 110;
	public final static int REQ_TYPE_IAP_PURCHASE_SKU = 111;
	public final static int REQ_TYPE_IAP_CONSUME_SKU = 112;
	public final static int REQ_TYPE_IAP_QUERY_PURCHASE_HISTORY = 113;
	public final static int REQ_TYPE_IAP_QUERY_PURCHASES = 114;
	public final static int REQ_TYPE_IAP_CHECK_DRM = 115;
	public final static int REQ_TYPE_IAP_ACK_SKU = 116;
	public final static int REQ_TYPE_AD_REWARD_SHOW = 300;
	public final static int REQ_TYPE_HTTPS_REQUEST = 600;
	public final static int REQ_TYPE_RC_SYNC = 500;
	public final static int REQ_TYPE_LICENSE_CHECK = 700;
	public final static int REQ_TYPE_SIGNIN = 710;
	public final static int REQ_TYPE_QUIT = 711;

	// Service ID for a few services used in this app
	public final static int SRV_GPS = 1;
	public final static int SRV_GPIAB = 2;
	public final static int SRV_GLVL2 = 3;

	public final static int SRV_CHARTBOOST = 10;
	public final static int SRV_ADCOLONY = 11;
	public final static int SRV_ADMOB = 12;
	public final static int SRV_DRATENO_ADS = 13;
	public final static int SRV_FIREBASE_M = 52;
	public final static int SRV_FIREBASE_DL = 53;
	public final static int SRV_FIREBASE_A = 51;
	public final static int SRV_FIREBASE_RC = 50;
	public final static int SRV_CRASHLYTICS = 99;

	public final static int SRV_DRATENO_SDK = 71;
	public final static int SRV_HUAWEI_PMS = 61;
	public final static int SRV_HTTPS = 80;

	/**
	 * Package-private, so code outside this package gets requests through
	 * KRRequestsManager.createRequest, which also registers them in its table.
	 */
	KRRequest(int srv, int type) {
		synchronized (lock) {
			mId = ++_lastRequestId;
		}

		mSrv = srv;
		mType = type;
	}

	/**
	 * Finishes the request at once, however many steps were still outstanding.
	 */
	public void setError(int errCode, String errMsg) {
		mPending = 0;
		mErrorCode = errCode;
		mErrorMsg = errMsg;
	}

	public void setDone() {
		mPending = 0;
	}

	/**
	 * Lets a request wait on several parts. For example, setPending(3) followed by three
	 * decPending calls leaves mPending at 0, so the request is finished.
	 */
	public void setPending(int sz) {
		mPending = sz;
	}

	public void incPending() {
		mPending++;
	}

	/**
	 * Clamped at zero so extra calls after completion cannot make the count negative, which
	 * getRequestStatus would report as -1.
	 */
	public void decPending() {
		mPending--;
		if (mPending < 0) mPending = 0;
	}
}
