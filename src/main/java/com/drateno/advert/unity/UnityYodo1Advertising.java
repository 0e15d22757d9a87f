/*
 * Connects a Unity game to the Yodo1Advert ad SDK on Android and reports ad events back to a named
 * Unity game object and method as JSON strings. initSDK must run first, because it stores the
 * Activity that every show, hide, readiness and native call depends on; before that, show calls
 * reply with code -1, readiness checks return false and the other calls do nothing. Each show
 * request packs its reply target and placement into a Runnable posted to the UI thread. That
 * Runnable registers a callback adapter and then asks the SDK to show the ad, and the adapter
 * turns each later SDK event into a JSON reply sent through Yodo1MasAdapter.sendMessage.
 */
package com.drateno.advert.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.RewardGameCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.helper.a_2;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.mas.bridge.adapter.Yodo1MasAdapter;
import com.drateno.mas.bridge.open.Yodo1MasInterface;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden Yodo1MasInterface methods are the entry points Unity calls, and the capitalised
 * deprecated variants only forward to their lower-case versions.
 */
public class UnityYodo1Advertising implements Yodo1MasInterface {

    /**
     * Set only by initSDK and null until then. Tasks and adapters read this field when they run,
     * not when they are created, so a later initSDK with a different Activity changes which
     * Activity a queued task uses.
     */
    Activity activity = null;

    // Ad types: 1001 banner, 1002 interstitial, 1003 video, 1005 native.
    // Codes: -1 failed, 0 closed, 1 completed, 2 clicked, 4 shown.
    private String buildResult(int resultType, int code, String reward){
        // Builds replies such as {"resulType":1001,"code":4} for a banner that was shown. If a put
        // throws, the exception is logged and the partly filled object is still returned, so
        // callers always get a JSON string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resulType",resultType);
            jsonObject.put("code",code);
        } catch (JSONException e) {
            YLog.d("[UnityYodo1Advertising] ", e);
        }
        return jsonObject.toString();
    }
    /**
     * TextUtils.isEmpty treats null and "" the same, so callers pass null for whichever key they
     * do not need. For example, buildResult(1007,"gold",null) gives
     * {"resulType":1007,"reward":"gold"}.
     */
    private String buildResult(int resultType, String reward, String error){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resulType",resultType);
            if (!TextUtils.isEmpty(reward)) {
                jsonObject.put("reward", reward);
            }
            if (!TextUtils.isEmpty(error)) {
                jsonObject.put("error", error);
            }
        } catch (JSONException e) {
            YLog.d("[UnityYodo1Advertising] ", e);
        }
        return jsonObject.toString();
    }
    /**
     * Every reply in this class goes through here and is passed unchanged to
     * Yodo1MasAdapter.sendMessage, addressed to the Unity object and method supplied by the
     * original request.
     */
    public void unitySendMessage(final String gameObj,  final String methodName, final String msg){
        Yodo1MasAdapter.sendMessage(gameObj,methodName,msg);
    }

    @Override
    public void initSDK(final Activity activity, final String appKey) {
        // The Activity is stored before the SDK is initialised, and all later show, hide and
        // readiness calls use it.
        this.activity = activity;
        Yodo1Advert.initSDK(activity, appKey);
    }

    @Override
    public void setDoNotSell(boolean state) {
        Yodo1Advert.setDoNotSell(state);
    }

    @Override
    public void setUserConsent(boolean state){
        Yodo1Advert.setUserConsent(state);
    }

    @Override
    public void setTagForUnderAgeOfConsent(boolean state){
        Yodo1Advert.setTagForUnderAgeOfConsent(state);
    }

    @Override
    public void setLogEnable(boolean isEnable) {
        Yodo1Advert.setOnLog(isEnable);
    }

    @Deprecated
    public void ShowBanner(final String gameObj, final String methodName){
        // Calls without a placement use the placement name "default".
        showBanner(gameObj,methodName,"default");
    }
    @Override
    public void showBanner(final String gameObj, final String methodName){
        showBanner(gameObj,methodName,"default");
    }
    @Override
    public void showBanner(final String gameObj, final String methodName, final String placement){
        // With no Activity the failure is reported at once as {"resulType":1001,"code":-1}, so the
        // game still gets a reply on its chosen method.
        if (activity == null) {
            unitySendMessage(gameObj,methodName,buildResult(1001,-1,""));
            return;
        }
        // runOnUiThread runs the task immediately if the caller is already on the UI thread and
        // otherwise queues it, so the callback registration and the show happen on the UI thread.
        activity.runOnUiThread(new ShowBannerTask(this,placement,gameObj,methodName));
    }

    //////////////////////////////////////////////////////////////
    class ShowBannerTask implements Runnable {
        /**
         * Holds the reply target for one banner request; owner lets the adapter reach
         * unitySendMessage and buildResult.
         */
        UnityYodo1Advertising owner;
        String gameObject;
        String method;
        String placement;
        ShowBannerTask(UnityYodo1Advertising owner, String placement, String gameObj, String methodName) {
            this.owner = owner;
            this.placement = placement;
            this.gameObject = gameObj;
            this.method = methodName;
        }
        @Override
        public void run() {
            // The callback is registered before showBanner so that events from this show are
            // reported to this task's game object and method.
            Yodo1Advert.setBannerCallback(activity, new BannerCallbackAdapter(this));
            Yodo1Advert.showBanner(activity,placement);
        }
    }

    /**
     * Maps banner events to codes under type 1001; for example, a click sends
     * {"resulType":1001,"code":2}. The AdErrorCode of a failure is not included in the reply.
     */
    class BannerCallbackAdapter implements BannerCallback{
        final ShowBannerTask task;
        BannerCallbackAdapter(ShowBannerTask task) {
            this.task = task;
        }
        @Override
        public void onBannerShowFailed(AdErrorCode errorCode) {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1001,-1,""));
        }

        @Override
        public void onBannerShow() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1001,4,""));
        }
        @Override
        public void onBannerClicked() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1001,2,""));
        }
        @Override
        public void onBannerClosed() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1001,0,""));
        }
    }
    //////////////////////////////////////////////////////////////

    @Override
    public void showInterstitial(final String gameObj, final String methodName){
        showInterstitial(gameObj,methodName,"default");
    }

    @Override
    public void showInterstitial(final String gameObj, final String methodName, final String placement) {
        if (activity == null) {
            // Works like the banner path but uses type 1002, so a missing Activity replies
            // {"resulType":1002,"code":-1}.
            unitySendMessage(gameObj,methodName,buildResult(1002,-1,""));
            return;
        }
        activity.runOnUiThread(new ShowInterstitialTask(this,placement,gameObj,methodName));

    }

    //////////////////////////////////////////////////////////////
    class ShowInterstitialTask implements Runnable {
        UnityYodo1Advertising owner;
        String gameObject;
        String method;
        String placement;
        ShowInterstitialTask(UnityYodo1Advertising owner, String placement, String gameObj, String methodName) {
            this.owner = owner;
            this.placement = placement;
            this.gameObject = gameObj;
            this.method = methodName;
        }
        @Override
        public void run() {
            // The interstitial callback is registered before the show request, in the same order
            // as the banner task.
            Yodo1Advert.setInterstitialCallback(activity, new InterstitialCallbackAdapter(this));
            Yodo1Advert.showInterstitial(activity,placement);
        }
    }

    /**
     * onInterstitialShowSucceeded maps to code 4, the same "shown" code the other ad types use.
     */
    class InterstitialCallbackAdapter implements InterstitialCallback{
        final ShowInterstitialTask task;
        InterstitialCallbackAdapter(ShowInterstitialTask task) {
            this.task = task;
        }
        @Override
        public void onInterstitialShowFailed(AdErrorCode errorCode) {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1002,-1,""));
        }
        @Override
        public void onInterstitialShowSucceeded() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1002,4,""));
        }
        @Override
        public void onInterstitialClicked() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1002,2,""));
        }
        @Override
        public void onInterstitialClosed() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1002,0,""));
        }

    }
    //////////////////////////////////////////////////////////////

    @Override
    public void showVideo(final String gameObj, final String methodName){
        showVideo(gameObj,methodName,"default");
    }
    @Override
    public void showVideo(final String gameObj, final String methodName, final String placement){
        if (activity == null) {
            // Videos use type 1003 and follow the same route: an early -1 reply without an
            // Activity, otherwise a task queued on the UI thread.
            unitySendMessage(gameObj,methodName,buildResult(1003,-1,""));
            return;
        }
        activity.runOnUiThread(new ShowVideoTask(this,placement,gameObj,methodName));
    }

    //////////////////////////////////////////////////////////////
    class ShowVideoTask implements Runnable {
        UnityYodo1Advertising owner;
        String gameObject;
        String method;
        String placement;
        ShowVideoTask(UnityYodo1Advertising owner, String placement, String gameObj, String methodName) {
            this.owner = owner;
            this.placement = placement;
            this.gameObject = gameObj;
            this.method = methodName;
        }
        @Override
        public void run() {
            // The callback is set first so that the close event, which carries the completion
            // flag, is sent to this request's target.
            Yodo1Advert.setVideoCallback(activity, new VideoCallbackAdapter(this));
            Yodo1Advert.showVideo(activity,placement);
        }
    }
    class VideoCallbackAdapter implements VideoCallback {
        final ShowVideoTask task;
        VideoCallbackAdapter(ShowVideoTask task) {
            this.task = task;
        }
        @Override
        public void onVideoShowFailed(AdErrorCode errorCode) {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1003,-1,""));
        }
        @Override
        public void onVideoShow() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1003,4,""));
        }
        @Override
        public void onVideoClicked() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1003,2,""));
        }
        @Override
        public void onVideoClosed(boolean complete) {
            // The completion flag selects the code. A video watched to the end closes with
            // {"resulType":1003,"code":1}, and one closed early closes with code 0.
            if(complete) {
                task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1003,1,""));
            } else {
                task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1003,0,""));
            }
        }

    }
    //////////////////////////////////////////////////////////////
    @Override
    public void showRewardGame(final String gameObj, final String methodName) {
        if (activity == null) {
            // The reward game has no placement argument. Without an Activity it replies with type
            // 1007 and code -1, which differs from the reward or error keys its callbacks send.
            unitySendMessage(gameObj,methodName,buildResult(1007,-1,""));
            return;
        }
        activity.runOnUiThread(new ShowRewardGameTask(this,gameObj,methodName));
    }
    //////////////////////////////////////////////////////////////
    class ShowRewardGameTask implements Runnable {
        UnityYodo1Advertising owner;
        String gameObject;
        String method;
        ShowRewardGameTask(UnityYodo1Advertising owner, String gameObj, String methodName) {
            this.owner = owner;
            this.gameObject = gameObj;
            this.method = methodName;
        }
        @Override
        public void run() {
            Yodo1Advert.setRewardGameCallback(activity, new RewardGameCallbackAdapter(this));
            // Unlike the other show calls, showRewardGame receives only the Activity.
            Yodo1Advert.showRewardGame(activity);
        }
    }

    class RewardGameCallbackAdapter implements RewardGameCallback {
        final ShowRewardGameTask task;
        RewardGameCallbackAdapter(ShowRewardGameTask task) {
            this.task = task;
        }
        /**
         * Replies use type 1007 with a "reward" or "error" string instead of a code. An empty
         * string leaves only resulType in the reply.
         */
        @Override
        public void onRewardGameRewarded(String reward) {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1007,reward,null));
        }

        @Override
        public void onRewardGameShowFailed(String error) {
            // The reward argument is null here, so a non-empty error string is the only key added
            // besides resulType.
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1007,null,error));
        }

    }

    //////////////////////////////////////////////////////////////

    @Deprecated
    public void SetBannerAlign(final int align) {
        setBannerAlign(align);
    }

    @Override
    public void setBannerAlign(final int align) {
        // Banner alignment has no reply target, so without an Activity the call is silently
        // dropped; otherwise align is passed through unchanged on the UI thread.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.setBannerAlign(activity, align);
            }
        });
    }

    @Deprecated
    public void HideBanner(){
        hideBanner();
    }
    @Override
    public void hideBanner(){
        // Hiding a banner is likewise a no-op before initSDK and runs on the UI thread afterwards.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.hideBanner(activity);
            }
        });
    }


    @Deprecated
    public void RemoveBanner(){
        removeBanner();
    }

    @Override
    public void removeBanner() {
        YLog.d("[UnityYodo1Advertising] ", "Unity calls the android removeBanner method ...");
        // The log line is written even when the call is then dropped because no Activity has been
        // stored.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.removeBanner(activity);
            }
        });
    }

    @Override
    public boolean bannerIsReady() {
        YLog.d("[UnityYodo1Advertising] ", "Unity calls the android bannerIsReady method ...");
        // Readiness checks run on the calling thread instead of being posted, and report false
        // until initSDK has stored an Activity.
        if (activity == null) {
            return false;
        }
        return Yodo1Advert.bannerIsReady(activity);
    }

    @Override
    public boolean interstitialIsReady() {
        if (activity == null) {
            return false;
        }
        return Yodo1Advert.interstitialIsReady(activity);
    }

    @Override
    public boolean videoIsReady() {
        if (activity == null) {
            return false;
        }
        return Yodo1Advert.videoIsReady(activity);
    }

    @Override
    public boolean isRewardGameEnable(){
        YLog.d("[UnityYodo1Advertising] ", "Unity calls the android isRewardGameEnable method ...");
        if (activity == null) {
            return false;
        }
        // The SDK call takes no Activity, yet the method still returns false before initSDK
        // because of the check above.
        return Yodo1Advert.isRewardGameEnable();
    }

    @Override
    public void showNativeAd(final String gameObj, final float x, final float y, final float width, final float height, final String methodName) {
        // The placement-less overload fills in "default" and keeps the position and size values as
        // given.
        showNativeAd(gameObj, "default", x, y, width, height, methodName);
    }

    @Override
    public void showNativeAd(final String gameObj, final String placement, final float x, final float y, final float width, final float height, final String methodName) {
        if (activity == null) {
            // Native ads use type 1005, so a missing Activity replies
            // {"resulType":1005,"code":-1}.
            unitySendMessage(gameObj,methodName,buildResult(1005,-1,""));
            return;
        }

        // Position and size are copied into the task so that the queued Runnable shows the ad with
        // the values from this call.
        activity.runOnUiThread(new ShowNativeTask(this,placement,x,y,width,height,gameObj,methodName));
    }


    class ShowNativeTask implements Runnable {
        UnityYodo1Advertising owner;
        String gameObject;
        String method;
        String placement;
        /**
         * These floats reach showNative unchanged; no unit conversion or range check is done here.
         */
        float x ,y ,width ,height;
        ShowNativeTask(UnityYodo1Advertising owner, String placement,final float x, final float y, final float width, final float height, String gameObj, String methodName) {
            this.owner = owner;
            this.placement = placement;
            this.gameObject = gameObj;
            this.method = methodName;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
        @Override
        public void run() {
            // The native callback is registered before showNative, in the same order as the other
            // show tasks.
            Yodo1Advert.setNativeCallback(activity, new NativeCallbackAdapter(this));
            Yodo1Advert.showNative(activity,placement,x,y,width,height);
        }
    }
    /**
     * Maps native events to type 1005 with the same -1, 0, 2 and 4 codes as banners; there is no
     * completion code.
     */
    class NativeCallbackAdapter implements NativeCallback{
        final ShowNativeTask task;
        NativeCallbackAdapter(ShowNativeTask task) {
            this.task = task;
        }

        @Override
        public void onNativeShowFailed(AdErrorCode errorCode) {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1005,-1,""));
        }
        @Override
        public void onNativeShow() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1005,4,""));
        }
        @Override
        public void onNativeClicked() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1005,2,""));
        }

        @Override
        public void onNativeClosed() {
            task.owner.unitySendMessage(task.gameObject,task.method,task.owner.buildResult(1005,0,""));
        }

    }

    @Override
    public boolean nativeIsReady() {
        // Returns false before initSDK; otherwise it returns the result of a_2.a().i for the
        // stored Activity unchanged.
        if (activity == null) {
            return false;
        }
        return a_2.a().i(activity);
    }

    @Override
    public void removeNativeAd() {
        // Removing a native ad does nothing without an Activity, and unlike the banner calls it is
        // not posted to the UI thread.
        if (activity == null) {
            return;
        }
        a_2.a().l(activity);
    }

}
