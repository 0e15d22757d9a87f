/*
 * Connects the game's sign-in, ad, analytics, channel and activity-lifecycle service interfaces to
 * the SDK bridges. initService stores the params and activity, then posts one runnable to the main
 * thread that registers three result callbacks and starts the SDKs. Each createRequest method
 * creates a KRRequestsManager request on the caller's thread, returns its id at once, and posts
 * the SDK call with that id as a string. Sign-in runs as a three-step chain: anti-addiction init,
 * user-center login, then real-name check. Each step's callback starts the next, and the last one
 * settles the request and sets mAuthenticated. initService must run before any other method,
 * because mActivity and mServiceParams are set only there.
 */
package com.elrozo.android.kr.service.impl.drateno_sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;

import com.elrozo.android.kr.service.IKRService;
import com.elrozo.android.kr.service.IKRServiceActivityEvents;
import com.elrozo.android.kr.service.IKRServiceActivityEventsExtra;
import com.elrozo.android.kr.service.IKRServiceAd;
import com.elrozo.android.kr.service.IKRServiceAnalytics;
import com.elrozo.android.kr.service.IKRServiceChannel;
import com.elrozo.android.kr.service.IKRServiceSignin;
import com.elrozo.android.kr.service.KRRequest;
import com.elrozo.android.kr.service.KRRequestsManager;
import com.drateno.anti.bridge.adapter.Yodo1AntiAdapter;
import com.drateno.anti.bridge.open.Yodo1AntiAddiction;
import com.drateno.bridge.api.Yodo1Analytics;
import com.drateno.bridge.api.Yodo1BridgeUtils;
import com.drateno.bridge.api.Yodo1GameSDK;
import com.drateno.bridge.api.Yodo1GameUtils;
import com.drateno.bridge.api.Yodo1UserCenter;
import com.drateno.bridge.interfaces.IYodo1CallBack;
import com.drateno.mas.bridge.adapter.Yodo1MasAdapter;
import com.drateno.mas.bridge.open.UnityYodo1Mas;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the service interfaces to the Drateno SDKs. Every SDK call is posted to the main looper,
 * and results come back through three callbacks that settle KRRequestsManager requests by type:
 * 71/710 for sign-in, 71/711 for quit and 71/300 for ads.
 */
public class KRYodo1Sdk implements IKRService, IKRServiceSignin, IKRServiceActivityEvents, IKRServiceActivityEventsExtra, IKRServiceAd, IKRServiceAnalytics, IKRServiceChannel {
    private final static String TAG = "services.KRYodo1Sdk";

    /**
     * Set true only at the end of the posted init runnable, not when initService returns, so
     * hasMoreGames and showMoreGames stay inert until the SDKs have been started on the main
     * thread.
     */
    private boolean mInited = false;
    private Activity mActivity;
    private Hashtable<String, String> mServiceParams;
    /**
     * Read by the posted init runnable, so a value from setSavedInstanceState reaches the SDK only
     * if it is set before that runnable runs.
     */
    private Bundle mSavedInstanceState = null;
    /**
     * Changed only by the step-3 callback: true after a passing real-name check, false after a
     * failing one. It gates getServiceStatus and hasVideoAd.
     */
    private boolean mAuthenticated = false;
    /**
     * Stays empty until the step-1 callback receives result_type 8002 with event_code 1, or until
     * debugSetQuitGameStatus sets it. checkQuitGameStatus returns it unchanged.
     */
    private String m8002Data = "";
    @Override
    public boolean initService(Hashtable<String, String> params, Activity activity) {
        mServiceParams = params;
        mActivity = activity;
        final String appKey = params.get("drateno_appkey");
        if (appKey == null ) {
            Log.e(TAG, "service params missing: drateno_appkey");
            return false;
        }
        // The runnable registers all three callbacks before either initSDK call, so listeners are
        // in place before the SDKs start. It runs later on the main thread, whatever thread called
        // initService.
        Handler mainHandler = new Handler(activity.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Yodo1BridgeUtils.onActivityCreated(mActivity, mSavedInstanceState);
                Yodo1BridgeUtils.gamesdk().onCreate(mActivity);
                // Handles only the quit_game tag and the step-2 tag of the sign-in chain. Any
                // other tag is logged and changes no request.
                Yodo1GameSDK.setCallBack(new IYodo1CallBack() {
                    @Override
                    public void callBackParameter(String tag, String requestId, String json) {
                        Log.d(TAG, "DRATENO-CALLBACK! Yodo1GameSDK tag:" + tag + " requestId:" + requestId + " json:" + json);
                        boolean error = false;
                        String title = "", content = "";
                        if ("quit_game".equals(tag)) {
                            // A missing code, or json that fails to parse, leaves code at 0. Only an
                            // explicit 1 completes the quit request; any other value fails it,
                            // with the code as the message.
                            int code = 0;
                            try {
                                JSONObject obj = new JSONObject(json);
                                if (!obj.isNull("code")) {
                                    code = obj.getInt("code");
                                }
                            } catch(JSONException e) {
                                Log.e(TAG, "DRATENO-CALLBACK!quit_game " + e.getStackTrace().toString());
                            }

                            if (code == 1) {
                                KRRequestsManager.getInstance().markRequestsDoneByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_QUIT);
                            } else {
                                KRRequestsManager.getInstance().markRequestsErrorByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_QUIT,
                                        KRRequest.REQ_ERR_QUIT, String.valueOf(code));
                            }
                        }
                        else if ("auth_step_2-user_center_login".equals(tag)) {
                            // getInt throws when resulType or code is missing, and the catch turns
                            // that into an error. data stays null unless present, so
                            // {"resulType":3001,"code":1} with no data still fails the step.
                            int resulType = 0;
                            int code = 1;
                            JSONObject data = null;
                            try {
                                JSONObject obj = new JSONObject(json);
                                resulType = obj.getInt("resulType");
                                code = obj.getInt("code");
                                if (!obj.isNull("data")) {
                                    data = obj.getJSONObject("data");
                                }
                                if (!obj.isNull("title")) {
                                    title = obj.getString("title");
                                }
                                if (!obj.isNull("content")) {
                                    content = obj.getString("content");
                                }
                            } catch (JSONException e) {
                                error = true;
                                Log.e(TAG, "DRATENO-CALLBACK!auth_step_2-user_center_login " + e.getStackTrace().toString());
                            }
                            // All three checks run even after an earlier one failed, so one
                            // callback can log several FAIL reasons before the request is failed
                            // once.
                            if (resulType != 3001) {
                                Log.d(TAG, "DRATENO-CALLBACK!auth_step_2-user_center_login " + "FAIL: " +
                                        "resulType != 3001");
                                error = true;
                            }
                            if (code != 1) {
                                Log.d(TAG, "DRATENO-CALLBACK!auth_step_2-user_center_login " + "FAIL: " +
                                        "code != 1");
                                error = true;
                            }
                            if (data == null) {
                                Log.d(TAG, "DRATENO-CALLBACK!auth_step_2-user_center_login " + "FAIL: " +
                                        "login data field is empty");
                                error = true;
                            }

                            if (error) {
                                KRRequestsManager.getInstance().markRequestsErrorByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_SIGNIN,
                                        KRRequest.REQ_ERR_SIGNIN, "auth_step_2 failed|" + title + "|" + content);
                            } else {
                                Log.d(TAG, "DRATENO-CALLBACK!auth_step_2-user_center_login " + "Submitting user data " + data.toString());
                                // The user data is submitted before step 3 starts. The same
                                // requestId is passed on, so the step-3 callback still carries the
                                // sign-in request id.
                                Yodo1UserCenter.sumbitUser(data.toString());
                                Yodo1AntiAddiction.VerifyCertificationInfo(Yodo1GameUtils.getDeviceId(), "auth_step_3-real_name_auth", requestId);
                            }
                        }
                    }
                });
                // The tag is not consulted. The outcome depends only on resulType and code, and it
                // applies to interstitial and rewarded shows alike.
                Yodo1MasAdapter.setCallback(new com.drateno.mas.bridge.adapter.IYodo1CallBack() {
                    @Override
                    public void callBackParameter(String tag, String requestId, String json) {
                        Log.d(TAG, "DRATENO-CALLBACK! Yodo1MasAdapter tag:" + tag + " requestId:" + requestId + " json:" + json);

                        boolean error = false;
                        // code defaults to -1 and is checked in both branches below. With
                        // resulType 1003 and no code, -1 matches none of 0 to 4, so the requests
                        // are failed; the same happens with 1002.
                        int resultType = 0, resultCode = -1;
                        try {
                            JSONObject obj = new JSONObject(json);
                            if (!obj.isNull("resulType")) {
                                resultType = obj.getInt("resulType");
                            }
                            if (!obj.isNull("code")) {
                                resultCode = obj.getInt("code");
                            }
                        } catch (JSONException e) {
                            error = true;
                            Log.e(TAG, "DRATENO-CALLBACK! Yodo1MasAdapter " + e.getStackTrace().toString());
                        }
                        if (error) {
                            // The message carries the requestId and the raw json, so the failing
                            // payload can be seen from the request's error text.
                            KRRequestsManager.getInstance().markRequestsErrorByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_AD_REWARD_SHOW,
                                    KRRequest.REQ_ERR_AD_REWARD_SHOW, "error parsing json|" + requestId + "|" + json);
                        }
                        else {
                            Log.d(TAG, "DRATENO-CALLBACK! Yodo1MasAdapter resultType:" + String.valueOf(resultType)
                                + " resultCode:" + String.valueOf(resultCode));
                            // Request state is changed by type 71/300 as a whole, never by the
                            // requestId, which only goes into the error message. Codes 2, 3 and 4
                            // change no request state. A json without resulType leaves resultType
                            // 0, so the callback changes nothing.
                            if (resultType == 1003) {
                                // Under 1003, code 0 fails only pending requests and code 1
                                // completes them; any other code outside 2 to 4 fails them with
                                // the plain variant.
                                if (resultCode == 0) {
                                    // only requests still pending are marked as failed here
                                    KRRequestsManager.getInstance().markPendingRequestsErrorByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_AD_REWARD_SHOW,
                                            KRRequest.REQ_ERR_AD_REWARD_SHOW, "ad show failed|" + requestId + "|" + String.valueOf(resultCode));
                                } else if (resultCode == 1) {
                                    KRRequestsManager.getInstance().markRequestsDoneByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_AD_REWARD_SHOW);
                                } else if (resultCode != 2 && resultCode != 3 && resultCode != 4) { // unknown resultCode = this is an error
                                    KRRequestsManager.getInstance().markRequestsErrorByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_AD_REWARD_SHOW,
                                            KRRequest.REQ_ERR_AD_REWARD_SHOW, "ad show failed|" + requestId + "|" + String.valueOf(resultCode));
                                }
                            } else if (resultType == 1002) {
                                // Under 1002 the meanings differ: code 0 completes the requests,
                                // codes 1 to 4 change nothing, and any other value fails them. So
                                // code 0 is a failure under 1003 but a success under 1002.
                                if (resultCode == 0) {
                                    KRRequestsManager.getInstance().markRequestsDoneByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_AD_REWARD_SHOW);
                                } else if (resultCode != 1 && resultCode != 2 && resultCode != 3 && resultCode != 4) { // unknown resultCode = this is an error
                                    KRRequestsManager.getInstance().markRequestsErrorByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_AD_REWARD_SHOW,
                                            KRRequest.REQ_ERR_AD_REWARD_SHOW, "ad show failed|" + requestId + "|" + String.valueOf(resultCode));
                                }
                            }
                        }
                    }
                });

                // Handles sign-in steps 1 and 3. The two tag checks are separate ifs, but a tag
                // can match at most one of them.
                Yodo1AntiAdapter.setCallback(new com.drateno.anti.bridge.adapter.IYodo1CallBack() {
                    @Override
                    public void callBackParameter(String tag, String requestId, String json) {
                        Log.d(TAG, "DRATENO-CALLBACK! Yodo1AntiAdapter tag:" + tag + " requestId:" + requestId + " json:" + json);

                        // requestId is the sign-in request id through all three steps. Any failing
                        // step marks every pending 71/710 request as failed with code 71 and the
                        // text "auth_step_N failed|title|content".
                        if ("auth_step_1-anti_addiction_init".equals(tag)) {
                            boolean error = false;
                            // result_type is read with getInt, so a missing key is a parse error.
                            // state defaults to false, so a json without state fails the step.
                            int result_type = 0;
                            boolean state = false;
                            String title = "", content = "";
                            int event_code = 0;
                            try {
                                JSONObject obj = new JSONObject(json);
                                result_type = obj.getInt("result_type");
                                if (!obj.isNull("state")) {
                                    state = obj.getBoolean("state");
                                }
                                if (!obj.isNull("title")) {
                                    title = obj.getString("title");
                                }
                                if (!obj.isNull("content")) {
                                    content= obj.getString("content");
                                }
                                if (!obj.isNull("event_code")) {
                                    event_code = obj.getInt("event_code");
                                }
                            } catch (JSONException e) {
                                error = true;
                                Log.e(TAG, "DRATENO-CALLBACK!auth_step_1-anti_addiction_init " + e.getStackTrace().toString());
                            }
                            // This runs before the failure checks and returns early, so such a
                            // message neither fails nor completes the sign-in request; that
                            // request stays pending.
                            if (result_type == 8002 && event_code == 1) {
                                // keep the message for checkQuitGameStatus()
                                m8002Data = "8002|" + title + "|" + content;
                                return;
                            }
                            if (result_type != 8001) {
                                Log.d(TAG, "DRATENO-CALLBACK!auth_step_1-anti_addiction_init " + "FAIL: " +
                                        "result_type != 8001");
                                error = true;
                            }
                            if (state != true) {
                                Log.d(TAG, "DRATENO-CALLBACK!auth_step_1-anti_addiction_init " + "FAIL: " +
                                        "state != true");
                                error = true;
                            }
                            if (error) {
                                KRRequestsManager.getInstance().markRequestsErrorByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_SIGNIN,
                                        KRRequest.REQ_ERR_SIGNIN, "auth_step_1 failed|" + title + "|" + content);
                            } else {
                                // Two listed channel codes get the four-argument login call and
                                // every other code gets the two-argument one. Both pass the step-2
                                // tag and the same requestId, which routes the result to the game
                                // SDK callback.
                                String chCode = Yodo1GameUtils.getPublishChannelCode();
                                if ("233XYX2".equals(chCode) || "4399ad".equals(chCode)) {
                                    Yodo1UserCenter.login(1, "", "auth_step_2-user_center_login", requestId);
                                }
                                else {
                                    Yodo1UserCenter.login("auth_step_2-user_center_login", requestId);
                                }
                            }
                        }
                        if ("auth_step_3-real_name_auth".equals(tag)) {
                            boolean error = false;
                            int result_type = 0;
                            // event_action defaults to 0, the passing value, so a json without it
                            // passes as long as result_type is 8003. A missing result_type fails
                            // through the catch.
                            int event_action = 0;
                            String title = "", content = "";
                            try {
                                JSONObject obj = new JSONObject(json);
                                result_type = obj.getInt("result_type");
                                if (!obj.isNull("event_action")) {
                                    event_action = obj.getInt("event_action");
                                }
                                if (!obj.isNull("title")) {
                                    title = obj.getString("title");
                                }
                                if (!obj.isNull("content")) {
                                    content = obj.getString("content");
                                }
                            } catch (JSONException e) {
                                error = true;
                                Log.e(TAG, "DRATENO-CALLBACK!auth_step_3-real_name_auth " + e.getStackTrace().toString());
                            }

                            if (result_type != 8003) {
                                Log.d(TAG, "DRATENO-CALLBACK!auth_step_3-real_name_auth " + "FAIL: " +
                                        "result_type != 8003");
                                error = true;
                            }
                            if (event_action != 0) {
                                Log.d(TAG, "DRATENO-CALLBACK!auth_step_3-real_name_auth " + "FAIL: " +
                                        "event_action != 0");
                                error = true;
                            }
                            if (error) {
                                KRRequestsManager.getInstance().markRequestsErrorByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_SIGNIN,
                                        KRRequest.REQ_ERR_SIGNIN, "auth_step_3 failed|" + title + "|" + content);
                                // Resetting here means a failed later sign-in also clears an
                                // earlier successful one, so getServiceStatus drops back to 0.
                                mAuthenticated = false;
                            } else {
                                KRRequestsManager.getInstance().markRequestsDoneByType(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_SIGNIN);
                                mAuthenticated = true;
                            }
                        }
                    }
                });
                Yodo1GameSDK.initSDK(appKey);
                UnityYodo1Mas.initSDK(mActivity, appKey);
                mInited = true;
            }
        });
        return true;
    }

    /**
     * Returns 1 only after a step-3 success, and 0 before any sign-in or after a failed one.
     */
    @Override
    public int getServiceStatus() {
        if (mAuthenticated) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void doServiceSignOut() {
        // Posts the logout with an empty request id. No KRRequest is created, so the caller gets
        // nothing to track.
        Handler mainHandler = new Handler(mActivity.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Yodo1UserCenter.logout("user_center_logout", "");
            }
        });
    }

    @Override
    public void doServiceSignIn() {
        // sign-in runs through createRequestDoSignIn()
    }

    /**
     * Step 1 begins here. Its tag routes the result to the anti-addiction callback, whose chain
     * ends with this request being done or failed.
     */
    @Override
    public int createRequestDoSignIn() {
        Log.d(TAG, "DRATENO-REQUEST: createRequestDoSignIn");
        final String appKey = mServiceParams.get("drateno_appkey");
        // The request is created on the calling thread, so its id can be returned at once. The SDK
        // gets the id as a string and echoes it back as requestId. initService must have run first, since
        // mServiceParams and mActivity are used here.
        final KRRequest req = KRRequestsManager.getInstance().createRequest(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_SIGNIN);
        Handler mainHandler = new Handler(mActivity.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "DRATENO-REQUEST: createRequestDoSignIn - calling Yodo1AntiAddiction.Init");
                Yodo1AntiAddiction.Init(mActivity, appKey, "",
                        "auth_step_1-anti_addiction_init", String.valueOf(req.mId));
            }
        });
        // The returned id is the requestId seen by all three step callbacks. Those callbacks
        // settle requests by type, though, so every pending sign-in request shares the outcome.
        return req.mId;
    }

    /**
     * This and the lifecycle methods that follow forward to gamesdk() first and then to the
     * matching activity hook. onSaveInstanceState and onConfigurationChanged forward only to the
     * activity hook.
     */
    @Override
    public void onDestroy() {
        Yodo1BridgeUtils.gamesdk().onDestroy(mActivity);
        Yodo1BridgeUtils.onActivityDestroyed(mActivity);
    }

    @Override
    public void onResume() {
        Yodo1BridgeUtils.gamesdk().onResume(mActivity);
        Yodo1BridgeUtils.onActivityResumed(mActivity);
    }

    @Override
    public void onPause() {
        Yodo1BridgeUtils.gamesdk().onPause(mActivity);
        Yodo1BridgeUtils.onActivityPause(mActivity);
    }

    @Override
    public void onStart() {
        Yodo1BridgeUtils.gamesdk().onStart(mActivity);
        Yodo1BridgeUtils.onActivityStarted(mActivity);
    }

    @Override
    public void onStop()  {
        Yodo1BridgeUtils.gamesdk().onStop(mActivity);
        Yodo1BridgeUtils.onActivityStopped(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Yodo1BridgeUtils.gamesdk().onActivityResult(mActivity, requestCode, resultCode, data);
        Yodo1BridgeUtils.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Yodo1BridgeUtils.gamesdk().onNewIntent(mActivity, intent);
        Yodo1BridgeUtils.onActivityNewIntent(mActivity, intent);
    }

    @Override
    public void onRestart() {
        Yodo1BridgeUtils.gamesdk().onRestart(mActivity);
        Yodo1BridgeUtils.onActivityRestart(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Yodo1BridgeUtils.gamesdk().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
        Yodo1BridgeUtils.onActivityRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Yodo1BridgeUtils.onActivitySaveInstanceState(mActivity, outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Yodo1BridgeUtils.onActivityConfigurationChanged(mActivity, newConfig);
    }

    /**
     * Only stores the bundle; it takes effect when the init runnable passes it to
     * onActivityCreated.
     */
    @Override
    public void setSavedInstanceState(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public boolean hasVideoAd(String fStyle) {
        if (!mAuthenticated) {
            return false;
        }
        if ("interstitial".equals(fStyle)) {
            boolean ready = UnityYodo1Mas.interstitialIsReady();
            Log.d(TAG, "interstitial ad ready: " + String.valueOf(ready));
            return ready;
        }
        boolean ready = UnityYodo1Mas.videoIsReady();
        Log.d(TAG, "rewarded ad ready: " + String.valueOf(ready));
        return ready;
    }

    @Override
    public void cacheVideoAd(String fStyle) {
    }

    @Override
    public int createRequestShowVideoAd(final String fStyle) {
        if ("interstitial".equals(fStyle) == false && "rewarded".equals(fStyle) == false) {
            Log.d(TAG, "DRATENO-ADS: error, unknown ad style " + fStyle);
            return -1;
        }
        Handler mainHandler = new Handler(mActivity.getMainLooper());
        final KRRequest req = KRRequestsManager.getInstance().createRequest(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_AD_REWARD_SHOW);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "DRATENO-ADS: createRequestShowVideoAd " + fStyle + " req.mId:" + String.valueOf(req.mId));
                if ("interstitial".equals(fStyle)) {
                    UnityYodo1Mas.showInterstitial("show_interstitial",String.valueOf(req.mId));
                } else if ("rewarded".equals(fStyle)) {
                    UnityYodo1Mas.showVideo("show_rewarded", String.valueOf(req.mId));
                }
            }
        });
        return req.mId;
    }

    @Override
    public void launchMediationTest() {
    }

    @Override
    public void logAnalyticsEvent(String anEvent, String key, String aValue) {
        if (key != null && key.equals("") == false)
            anEvent += "_" + key;
        if (aValue != null && aValue.equals("") == false)
            anEvent += "_" + aValue;
        Log.d(TAG, "Logging Drateno event: " + anEvent);
        Yodo1Analytics.customEvent(anEvent, "");
    }

    @Override
    public boolean hasMoreGames() {
        return mInited && Yodo1GameUtils.hasMoreGame();
    }

    @Override
    public void showMoreGames() {
        if (!mInited)
            return;

        Yodo1GameUtils.moreGame();
    }

    @Override
    public void openChannelUrl(String url) {
        Log.d(TAG, "Opening url :" + url);
        Yodo1GameUtils.openWebPage(url, "");
    }

    @Override
    public String getChannelUrl(String id) {
        if ("pp".equals(id)) {
            return Yodo1GameUtils.getPolicyLink();
        }
        if ("tos".equals(id)) {
            return Yodo1GameUtils.getTermsLink();
        }
        Log.e(TAG, "getChannelUrl: unknown id " + id);
        return "";
    }

    @Override
    public String checkQuitGameStatus() {
        return m8002Data;
    }

    @Override
    public int createRequestQuitGame() {
        final KRRequest req = KRRequestsManager.getInstance().createRequest(KRRequest.SRV_DRATENO_SDK, KRRequest.REQ_TYPE_QUIT);
        Handler mainHandler = new Handler(mActivity.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "DRATENO-CHANNEL: quitGame");
                Yodo1GameUtils.exit("quit_game", String.valueOf(req.mId));
            }
        });
        return req.mId;
    }

    @Override
    public boolean shouldHideQuitPrompt() {
        String chCode = Yodo1GameUtils.getPublishChannelCode();
        return "vivo".equals(chCode) || "OPPO01".equals(chCode);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void debugSetQuitGameStatus(String status) {
        m8002Data = status;
    }

}
