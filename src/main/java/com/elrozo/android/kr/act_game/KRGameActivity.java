/*
 * Runs the game engine activity and connects it to optional platform services that are loaded by
 * reflection. On creation it stores the saved state, builds the table that maps service IDs to
 * class names, and picks the game content path from the launch intent, manifest meta-data, bundled
 * assets or external storage. A service enters mServices only after initService has constructed
 * and initialized it. Every later call looks the service up by ID and casts it to the interface it
 * needs. Each lifecycle callback is forwarded to the stored services that implement the event
 * interfaces, and request status queries go to the shared KRRequestsManager.
 */
package com.elrozo.android.kr.act_game;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.elrozo.android.kr.service.IKRService;
import com.elrozo.android.kr.service.IKRServiceActivityEvents;
import com.elrozo.android.kr.service.IKRServiceActivityEventsExtra;
import com.elrozo.android.kr.service.IKRServiceAd;
import com.elrozo.android.kr.service.IKRServiceAnalytics;
import com.elrozo.android.kr.service.IKRServiceChannel;
import com.elrozo.android.kr.service.IKRServiceCrash;
import com.elrozo.android.kr.service.IKRServiceGameAssistant;
import com.elrozo.android.kr.service.IKRServiceHttps;
import com.elrozo.android.kr.service.IKRServiceIAP;
import com.elrozo.android.kr.service.IKRServiceLicense;
import com.elrozo.android.kr.service.IKRServicePush;
import com.elrozo.android.kr.service.IKRServiceRemoteConfig;
import com.elrozo.android.kr.service.IKRServiceSavegame;
import com.elrozo.android.kr.service.IKRServiceSignin;
import com.elrozo.android.kr.service.IKRServiceStats;
import com.elrozo.android.kr.service.KRRequest;
import com.elrozo.android.kr.service.KRRequestsManager;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.zip.ZipFile;

import org.love2d.android.GameActivity;

/**
 * Base Activity
 */
public class KRGameActivity extends GameActivity {
    private static final String TAG = "KRGameActivity";
    // service lists
    private Hashtable<Integer, IKRService> mServices;
    /**
     * Key/value settings collected by setServiceParam and handed to each service when initService
     * runs, so keys a service reads during initialization have to be set before that service is
     * initialized.
     */
    private Hashtable<String, String> mServiceParams;
    /**
     * Maps a service ID to a fully qualified class name. It is filled once by initServiceClasses
     * during onCreate and read by getServiceClass.
     */
    private HashMap<Integer, String> mServiceClasses;
    private KRRequestsManager mReqMgr;
    /**
     * Kept from onCreate so that services created later by initService still receive the state the
     * activity was restored with. It is null on a fresh start.
     */
    private Bundle mSavedInstanceState;
    /**
     * Set true at the end of onCreate. onNewIntent uses it to choose between forwarding the intent
     * to services and re-resolving the game path.
     */
    private boolean mCreated;

    /**
     * Order matters here: the service class table and the empty service and parameter tables must
     * exist before anything calls initService, and the game path is resolved last from the
     * launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set to use cutout areas on android P+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets the window content extend into the display cutout along the short edges. Older
            // releases keep the default cutout behavior.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        mSavedInstanceState = savedInstanceState;

        initServiceClasses();
        mServices = new Hashtable<Integer, IKRService>();
        mServiceParams = new Hashtable<String, String>();

        // initialize generic service mgr
        mReqMgr = KRRequestsManager.getInstance();
        mCreated = true;
        solveGamePath(getIntent());
    }

    public void onDestroy() {
        // Services receive onDestroy before the base class tears down. Hashtable has no fixed
        // iteration order, so services are notified in no particular sequence, and the same holds
        // for every forwarding loop in this class.
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEvents)
                ((IKRServiceActivityEvents) s).onDestroy();
        }
        super.onDestroy();

        // ensures the app process exits on destroy
        System.exit(0);
    }

    public void onStart() {
        super.onStart();
        // Each lifecycle step calls the base class first and then notifies every service that
        // implements IKRServiceActivityEvents. Services that implement only IKRService get no
        // callbacks.
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEvents)
                ((IKRServiceActivityEvents) s).onStart();
        }
    }

    public void onResume() {
        super.onResume();
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEvents)
                ((IKRServiceActivityEvents) s).onResume();
        }
    }

    public void onPause() {
        super.onPause();
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEvents)
                ((IKRServiceActivityEvents) s).onPause();
        }
    }

    public void onStop() {
        super.onStop();
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEvents)
                ((IKRServiceActivityEvents) s).onStop();
        }
    }

    /**
     * The OR-assignment does not short-circuit, so every service sees the back press even after
     * one has handled it. The default back behavior runs only when no service reports it handled.
     */
    public void onBackPressed() {
        boolean handled = false;
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEvents)
                handled |= ((IKRServiceActivityEvents) s).onBackPressed();
        }
        if (!handled)
            super.onBackPressed();
    }

    /**
     * Results are forwarded to all event-aware services no matter which one started the activity,
     * so each service has to match its own request code.
     */
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        Log.d(TAG, "onActivityResult req:" + req + " res:" + res);
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEvents)
                ((IKRServiceActivityEvents) s).onActivityResult(req, res, data);
        }
    }

    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent() with " + intent);
        // Once onCreate has run, a relaunch intent goes to the services. Otherwise the path is
        // resolved again from the new intent and the native engine is restarted through the
        // inherited resetNative and startNative.
        if (mCreated) {
            // singleTop mode. pass to services
            for (Object s : mServices.values()) {
                if (s instanceof IKRServiceActivityEvents)
                    ((IKRServiceActivityEvents) s).onNewIntent(intent);
            }
        }
        else {
            // use new path and re-start engine
            solveGamePath(intent);
            resetNative();
            startNative();
        }
    }

    /**
     * Only services implementing IKRServiceActivityEventsExtra receive the restart, permission,
     * save-state and configuration callbacks. Services with just the basic event interface are
     * skipped.
     */
    public void onRestart() {
        super.onRestart();
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEventsExtra)
                ((IKRServiceActivityEventsExtra) s).onRestart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEventsExtra)
                ((IKRServiceActivityEventsExtra) s).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * This is the two-argument overload that carries a PersistableBundle. Services receive both
     * bundles to write into after the base class has written its own state.
     */
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Log.d(TAG, "onSaveInstanceState()");
        super.onSaveInstanceState(outState, outPersistentState);
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEventsExtra)
                ((IKRServiceActivityEventsExtra) s).onSaveInstanceState(outState, outPersistentState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
        for (Object s : mServices.values()) {
            if (s instanceof IKRServiceActivityEventsExtra)
                ((IKRServiceActivityEventsExtra) s).onConfigurationChanged(newConfig);
        }
    }

    /**
     * Get the name of the expansion file for this version of the app
     *
     * @param context used to retrieve package info
     * @param mainFile true to retrieve main file name, else patch
     * @param versionCode version code for file
     *
     * @return String of expansion file name
     */
    private static String getExpansionAPKFileName(Context context, boolean mainFile, int versionCode) {
        // With versionCode 5, mainFile true and package com.example.game, this yields
        // main.5.com.example.game.obb.
        String str = mainFile ? "main." : "patch.";
        return str + versionCode + "." + context.getPackageName() + ".obb";
    }

    /**
     * Convert expansion filename to write file name
     */
    public static String generateSaveFileName(Context context, String filename) {
        // Joins the directory from getSaveFilePath and the file name with the platform separator,
        // giving for example <obb dir>/main.5.com.example.game.obb.
        return getSaveFilePath(context) + File.separator + filename;
    }

    /**
     * Return the save file path for a given Android context.
     */
    private static String getSaveFilePath(Context context) {
        // From KitKat on, the app's own OBB directory is used. Older releases build <external
        // storage>/Android/obb/<package> from EXP_PATH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return context.getObbDir().toString();
        else
            return Environment.getExternalStorageDirectory().toString() + EXP_PATH + context.getPackageName();
    }

    /**
     * Sets the inherited gamePath from the first source that applies, in this order: a file URI on
     * the intent, manifest asset packs, a manifest-declared OBB file, game.love in the app assets,
     * then a lovegame folder on external storage. If no source applies, gamePath keeps the value
     * it already had.
     */
    protected void solveGamePath(Intent intent) {
        boolean obbProvided = false;
        String assetPack = null;
        String gc64Pack = null;
        String gc32Pack = null;
        int obbVersion = 0;
        // get data from manifest
        try {
            // Without manifest meta-data, ai.metaData is null and the first containsKey call lands
            // in the NullPointerException handler. All values then keep their defaults, and the
            // later branches fall through to the bundled asset search.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle.containsKey("asset_pack"))
                assetPack = bundle.getString("asset_pack");
            if (bundle.containsKey("gc32_pack"))
                gc32Pack = bundle.getString("gc32_pack");
            if (bundle.containsKey("gc64_pack"))
                gc64Pack = bundle.getString("gc64_pack");
            // version_code has two roles below: it is the OBB file version and it names the cached
            // copy of game.love. Zero means it is not set.
            if (bundle.containsKey("version_code"))
                obbVersion = bundle.getInt("version_code");

            if (bundle.containsKey("obb_provided"))
                obbProvided = bundle.getBoolean("obb_provided");
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        // get URI from Intent, if present
        Uri data = intent.getData();
        // An intent that carries data overrides every manifest setting. A scheme other than file
        // ends the method without touching gamePath.
        if (data != null) {
            if (!data.getScheme().equals("file")) {
                Log.e(TAG, "Intent URI does not use the file scheme:" + data.getPath());
                return;
            }
            Log.d(TAG, "Received intent with path: " + data.getPath());
            gamePath = data.getPath();
        }
        // android obb or appbundle packs
        else if (assetPack != null) {
            // The first supported ABI is the preferred one. Names such as arm64-v8a or x86_64
            // contain 64, which selects the gc64 pack. Older releases expose only CPU_ABI.
            String ABI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
            StringBuffer paths = new StringBuffer();
            StringBuffer jointPath = new StringBuffer();
            // always use shared packs path
            String sharedPackPath = getAssetPackPath(assetPack, "all-phone/shaders/p_none.c");
            // The probe file identifies which installed APK holds the shared pack, and that APK
            // becomes the first entry in both the split and the joint form.
            paths.append(sharedPackPath);
            // Each entry is an APK path followed by two colon-separated fields, and entries are
            // separated by semicolons. With the shared pack in base.apk and gc64 in split_gc64.apk
            // the result is base.apk:/_assets:/assets;split_gc64.apk:/:/assets/gc64.
            paths.append(":/_assets:/assets");
            jointPath.append(sharedPackPath).append(":/joint_apk:/assets");
            // The empty defaults keep an architecture that was not probed from matching the shared
            // path in the joint-APK test below.
            String gc32Path = "";
            // A 64-bit device without a gc64 pack falls through to the gc32 branch. With neither
            // pack, only the shared entry is used.
            String gc64Path = "";

            // 64-bit
            if (ABI.contains("64") && (gc64Pack != null)) {
                Log.d(TAG, "using gc64 asset pack");
                gc64Path = getAssetPackPath(gc64Pack, "gc64/main.lua");
                paths.append(";");
                paths.append(gc64Path);
                paths.append(":/:/assets/gc64");
            }
            // 32-bit
            else if (gc32Pack != null) {
                Log.d(TAG, "using gc32 asset pack");
                gc32Path = getAssetPackPath(gc32Pack, "gc32/main.lua");
                paths.append(";");
                paths.append(gc32Path);
                paths.append(":/:/assets/gc32");
            }

            // if archs mounted to same path, just use a single apk
            if (((gc64Path != null && !gc64Path.equals("") && gc64Path.equals(sharedPackPath))) || (gc32Path != null && !gc32Path.equals("") && gc32Path.equals(sharedPackPath))) {
                // Chosen when the architecture probe finds the same APK as the shared probe. The
                // semicolon list is then dropped and one APK is mounted instead, for example
                // base.apk:/joint_apk:/assets when everything ships in the base APK.
                Log.d(TAG, "mounting single apk under /joint_apk");
                gamePath = jointPath.toString();
            }
            else {
                gamePath = paths.toString();
            }
            Log.d(TAG, "using asset packs specified in manifest: " + gamePath);
        }
        // obb files
        else if (obbProvided && (obbVersion != 0)) {
            String filename = getExpansionAPKFileName(this, true, obbVersion);
            String expPath = generateSaveFileName(this, filename);
            gamePath = expPath;
            Log.d(TAG, "using obb file specified in manifest:" + gamePath);
        }
        else {
            // try to use game.love file stored in the application assets
            boolean loveInApp = false;
            try {
                // list("") returns the top level of the assets folder. Any failure leaves
                // loveInApp false.
                String[] assets = this.getAssets().list("");
                loveInApp = Arrays.asList(assets).contains("game.love");
            }
            catch (Exception e) {
                Log.d(TAG, "could not list application assets:" + e.getMessage());
            }

            if (loveInApp) {
                // The cache file is named after version_code when it is set, so version 5 gives
                // <cache>/5.love and a new version copies the asset again instead of reusing the
                // old file. Without a version the name is game.love.
                String cacheName = (obbVersion != 0) ? String.valueOf(obbVersion) : "game";
                String cacheFile = getCacheDir().getPath() + "/" + cacheName + ".love";
                File cacheGameFile = new File(cacheFile);
                // An existing cache file is reused without comparing its contents. Otherwise the
                // asset is copied, and a failed copy clears loveInApp.
                if (!cacheGameFile.exists()) {
                    loveInApp = copyAssetFile("game.love", cacheFile);
                }

                // When the copy failed, the bare asset name game.love becomes the path instead of
                // the cache file.
                if (loveInApp)
                    gamePath = cacheFile;
                else
                    gamePath = "game.love";
            }
            else {
                // here, then we want to check if there is a 'lovegame' folder in any external
                // location, such as the root android/data folder etc

                // check the android path
                File extFileDir = getExternalFilesDir("games");
                // File(parent, child) appends the child to the parent even with its leading slash,
                // so this checks <external files>/games/lovegame/main.lua.
                File mainLuaFile = new File(extFileDir, "/lovegame/main.lua");
                if (mainLuaFile.exists()) {
                    gamePath = extFileDir.getPath() + "/lovegame/";
                }
                // check the root storage
                else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    File rootDir = Environment.getExternalStorageDirectory();
                    File mainLuaFile2 = new File(rootDir, "/lovegame/main.lua");
                    if (mainLuaFile2.exists()) {
                        gamePath = rootDir.getPath() + "/lovegame/";
                    }
                }
            }
        }
        Log.d(TAG, "new gamePath: " + gamePath);
    }

    /**
     * Maps each KRRequest service ID to the class that getServiceClass loads by reflection. An ID
     * that is absent here can never be initialized, and a listed class that is missing from the
     * build is reported only when it is loaded.
     */
    private void initServiceClasses() {
        // initialize service classes

        mServiceClasses = new HashMap<Integer, String>();
        mServiceClasses.put(KRRequest.SRV_GPS, "com.elrozo.android.kr.service.impl.gps.KRGps");
        mServiceClasses.put(KRRequest.SRV_GPIAB, "com.elrozo.android.kr.service.impl.gpiab.KRGpiab");
        mServiceClasses.put(KRRequest.SRV_GLVL2, "com.elrozo.android.kr.service.impl.glvl2.KRGlvl2");
        mServiceClasses.put(KRRequest.SRV_CHARTBOOST, "com.elrozo.android.kr.service.impl.chartboost.KRChartboost");
        mServiceClasses.put(KRRequest.SRV_ADCOLONY, "com.elrozo.android.kr.service.impl.adcolony.KRAdColony");
        mServiceClasses.put(KRRequest.SRV_ADMOB, "com.elrozo.android.kr.service.impl.admob.KRAdMob");
        mServiceClasses.put(KRRequest.SRV_FIREBASE_DL, "com.elrozo.android.kr.service.impl.firebase_dl.KRFirebaseDynamicLinks");
        mServiceClasses.put(KRRequest.SRV_FIREBASE_RC, "com.elrozo.android.kr.service.impl.firebase_rc.KRFirebaseRemoteConfig");
        mServiceClasses.put(KRRequest.SRV_FIREBASE_A, "com.elrozo.android.kr.service.impl.firebase_a.KRFirebaseAnalytics");
        mServiceClasses.put(KRRequest.SRV_FIREBASE_M, "com.elrozo.android.kr.service.impl.firebase_m.KRFirebaseMessaging");
        mServiceClasses.put(KRRequest.SRV_CRASHLYTICS, "com.elrozo.android.kr.service.impl.crashlytics.KRCrashlytics");
        mServiceClasses.put(KRRequest.SRV_HUAWEI_PMS, "com.elrozo.android.kr.service.impl.hwpms.KRHwpms");

        mServiceClasses.put(KRRequest.SRV_HTTPS, "com.elrozo.android.kr.service.impl.https.KRHttps");

        mServiceClasses.put(KRRequest.SRV_DRATENO_SDK, "com.elrozo.android.kr.service.impl.drateno_sdk.KRYodo1Sdk");

    }

    /**
     * Returns null both for an ID with no configured name and for a name whose class cannot be
     * found. The two cases log at different levels, so they can be told apart.
     */
    private Class getServiceClass(int serviceID) {
        String clsName = mServiceClasses.get(serviceID);
        if (clsName != null) {
            try {
                return Class.forName(clsName);
            }
            catch (ClassNotFoundException e) {
                Log.e(TAG, "Service class not found for service id:" + serviceID);
                return null;
            }
        }
        else {
            Log.d(TAG, "Service class not configured for service id:" + serviceID);
            return null;
        }
    }

    /**
     * Throws a RuntimeException instead of returning null, so every wrapper below needs a
     * successful initService for that ID first. The casts in the wrappers add a second rule: the
     * service registered under the ID must implement the wrapper's interface, or a
     * ClassCastException is thrown.
     */
    private IKRService getService(int serviceID) {
        // services must be initialized before app requests them
        IKRService service = mServices.get(serviceID);
        if (service != null)
            return service;
        else
            throw new RuntimeException("Service should be initialized before using it:"+serviceID);
    }

    /**
     * Answers a fixed set of property names with strings. A null or unrecognized name gives an
     * empty string.
     */
    public String getSystemProperty(String prop) {
        if (prop == null)
            return "";

        if (prop.equals("API_LEVEL"))
            return Integer.toString(Build.VERSION.SDK_INT);
        else if (prop.equals("HAS_PERMANENT_MENU_KEY"))
            return Boolean.toString(ViewConfiguration.get(getApplicationContext()).hasPermanentMenuKey());
        else if (prop.equals("PHONE_TYPE"))
            return Integer.toString(((TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType());
        else if (prop.equals("DENSITY_DPI")){
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return Integer.toString(metrics.densityDpi);
        }
        else if (prop.equals("Y_DPI")){
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return Float.toString(metrics.ydpi);
        }
        else if (prop.equals("X_DPI")){
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return Float.toString(metrics.xdpi);
        }
        else if (prop.equals("X_PIXELS")){
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // widthPixels is an int, but it goes through Float.toString, so 1080 comes back as
            // 1080.0. Y_PIXELS behaves the same way.
            return Float.toString(metrics.widthPixels);
        }
        else if (prop.equals("Y_PIXELS")){
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return Float.toString(metrics.heightPixels);
        }
        else if (prop.equals("DIAGONAL_SIZE_INCHES")){
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Dividing pixels by densityDpi gives inches per side, and the cast makes the division
            // floating point. At 1080 x 1920 and 480 dpi this gives 2.25 and 4.0, and the
            // diagonal, the square root of 5.0625 plus 16, is about 4.59.
            float x = (float) metrics.widthPixels/metrics.densityDpi;
            float y = (float) metrics.heightPixels/metrics.densityDpi;
            double diag = Math.sqrt(x*x+y*y);
            return Double.toString(diag);
        }

        else if (prop.equals("CURRENT_LOCALE")){
            return Locale.getDefault().toString();
        }
        else if (prop.equals("SAFE_AREA")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                View decorView = getWindow().getDecorView();
                WindowInsets wInsets = decorView.getRootWindowInsets();
                DisplayCutout dCutout = wInsets.getDisplayCutout();
                if (dCutout != null) {
                    int top = dCutout.getSafeInsetTop();
                    int left = dCutout.getSafeInsetLeft();
                    int bottom = dCutout.getSafeInsetBottom();
                    int right = dCutout.getSafeInsetRight();
                    // Insets are reported in the order right, top, left, bottom, in pixels. A
                    // portrait phone with an 80-pixel top notch returns 0,80,0,0. No cutout, or an
                    // API level below P, reports all zeros.
                    String insetsStr = String.valueOf(right) + "," + String.valueOf(top) + "," + String.valueOf(left) + "," + String.valueOf(bottom);
                    return insetsStr;
                }
                else {
                    return "0,0,0,0";
                }
            }
            return "0,0,0,0";
        }
        return "";
    }

    /**
     * Status, error text and deletion of a request ID all go through the KRRequestsManager
     * instance obtained in onCreate, with no service ID involved.
     */
    public int getRequestStatus(int reqID) {
        return mReqMgr.getRequestStatus(reqID);
    }

    public String getRequestErrorMessage(int reqID) {
        return mReqMgr.getRequestErrorMessage(reqID);
    }

    public void deleteRequest(int reqID) {
        mReqMgr.deleteRequest(reqID);
    }

    /**
     * A repeated key replaces the earlier value. Hashtable rejects a null key or value with a
     * NullPointerException.
     */
    public void setServiceParam(String key, String value) {
        Log.d(TAG, "Set service param:" + key + " = " + value);
        mServiceParams.put(key, value);
    }

    /**
     * Calling this again for the same ID is harmless, because a registered service returns true at
     * once. Otherwise the class is loaded and constructed, given the saved state if it takes extra
     * events, and initialized with the shared params and this activity. It is stored only after
     * its initService returns true, so a failure registers nothing and the next call starts over
     * with a new instance.
     */
    public boolean initService(int serviceID) {
        IKRService service = mServices.get(serviceID);
        if (service != null) {
            Log.d(TAG, "Service already initialized: " + serviceID);
            return true;
        }

        Class serviceCls = getServiceClass(serviceID);
        if (serviceCls == null) {
            Log.e(TAG, "Error getting class for service: " + serviceID);
            return false;
        }

        // construct service
        try {
            // Needs an accessible no-argument constructor. Any construction failure, including a
            // class that does not implement IKRService, makes this return false.
            service = (IKRService) serviceCls.newInstance();
        }
        catch (Exception e) {
            Log.e(TAG, "Error constructing service: " + serviceID);
            return false;
        }

        // The saved state is handed over before initService runs, so it is already in place during
        // initialization.
        if (service instanceof  IKRServiceActivityEventsExtra)
            ((IKRServiceActivityEventsExtra) service).setSavedInstanceState(mSavedInstanceState);

        // initialize service
        if (!service.initService(mServiceParams, this)) {
            Log.e(TAG, "Error initializing service: " + serviceID);
            return false;
        }

        // add service to list
        mServices.put(serviceID, service);
        return true;
    }

    /**
     * These wrappers only look up the service and cast it. The preconditions are those of
     * getService.
     */
    public int getServiceStatus(int serviceID) {
        return getService(serviceID).getServiceStatus();
    }

    public void doServiceSignIn(int serviceID) {
        ((IKRServiceSignin) getService(serviceID)).doServiceSignIn();
    }

    public void doServiceSignOut(int serviceID) {
        ((IKRServiceSignin) getService(serviceID)).doServiceSignOut();
    }

    /**
     * Returns the request ID created by the sign-in service, which the caller then polls through
     * getRequestStatus.
     */
    public int createRequestDoSignIn(int serviceID) {
        IKRServiceSignin service = (IKRServiceSignin) getService(serviceID);
        Log.d(TAG, "IKRserviceSignin: "+service);
        return service.createRequestDoSignIn();
    }

    public void unlockAchievement(int serviceID, String achievementID) {
        ((IKRServiceStats) getService(serviceID)).unlockAchievement(achievementID);
    }

    /**
     * The two display calls pass this activity to the service, while unlock and submit pass only
     * IDs and values.
     */
    public void showAchievements(int serviceID) {
        ((IKRServiceStats) getService(serviceID)).showAchievements(this);
    }

    public void submitScore(int serviceID, String leaderboardID, int score) {
        ((IKRServiceStats) getService(serviceID)).submitScore(leaderboardID, score);
    }

    public void showLeaderboard(int serviceID, String leaderboardID) {
        ((IKRServiceStats) getService(serviceID)).showLeaderboard(this, leaderboardID);
    }

    public String getCachedSlot(int serviceID, int slotID) {
        return ((IKRServiceSavegame) getService(serviceID)).getCachedSlot(slotID);
    }

    public int createRequestSyncSlots(int serviceID, int[] slotIDs) {
        return ((IKRServiceSavegame) getService(serviceID)).createRequestSyncSlots(slotIDs);
    }

    /**
     * All arguments after the service ID are passed through unchanged, including the isBase64 flag
     * that describes how data is encoded.
     */
    public int createRequestPushSlot(int serviceID, int slotID, String slotName, int version, String data, boolean isBase64) {
        return ((IKRServiceSavegame) getService(serviceID)).createRequestPushSlot(slotID, slotName, version, data, isBase64);
    }

    public int createRequestDeleteSlot(int serviceID, int slotID) {
        return ((IKRServiceSavegame) getService(serviceID)).createRequestDeleteSlot(slotID);
    }


    /**
     * Prices arrive in micro-units, so 1990000 with code USD becomes 1.99, which formats as $1.99
     * in a US English default locale. The layout follows the default locale and only the currency
     * comes from the code. An unknown code makes Currency.getInstance throw, and the method
     * returns null.
     */
    public String getFormattedCurrency(double value, String currencyCode) {
        try {
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
            currencyFormat.setCurrency(Currency.getInstance(currencyCode));
            value = value/1000000; // value comes in micro-units
            return currencyFormat.format(value);
        }
        catch (Exception e) {
            Log.e(TAG, "Error formatting currency for " + currencyCode);
            return null;
        }
    }

    public String getCachedProducts(int serviceID) {
        return ((IKRServiceIAP) getService(serviceID)).getCachedProducts();
    }

    public String getCachedPurchases(int serviceID) {
        return ((IKRServiceIAP) getService(serviceID)).getCachedPurchases();
    }

    public String getCachedPurchaseHistory(int serviceID) {
        return ((IKRServiceIAP) getService(serviceID)).getCachedPurchaseHistory();
    }

    public String getDRMStatus(int serviceID) {
        return ((IKRServiceIAP) getService(serviceID)).getDRMStatus();
    }

    public String queryPurchases(int serviceID) {
        return ((IKRServiceIAP) getService(serviceID)).queryPurchases();
    }

    public int createRequestQueryPurchases(int serviceID) {
        return ((IKRServiceIAP) getService(serviceID)).createRequestQueryPurchases();
    }

    public int createRequestQueryPurchaseHistory(int serviceID) {
        return ((IKRServiceIAP) getService(serviceID)).createRequestQueryPurchaseHistory();
    }

    /**
     * A null SKU list is rejected with -1 before the service lookup, so this path does not throw
     * even for a service that was never initialized.
     */
    public int createRequestSyncProducts(int serviceID, String skuList) {
        if (skuList == null) {
            Log.e(TAG, "createRequestSyncProducts: list of skus to check is null");
            return -1;
        }
        else {
            return ((IKRServiceIAP) getService(serviceID)).createRequestSyncProducts(skuList);
        }
    }

    public int createRequestPurchaseProduct(int serviceID, String sku) {
        return ((IKRServiceIAP) getService(serviceID)).createRequestPurchaseProduct(sku);
    }

    public int createRequestConsumeProduct(int serviceID, String sku) {
        return ((IKRServiceIAP) getService(serviceID)).createRequestConsumeProduct(sku);
    }

    public int createRequestAcknowledgeProduct(int serviceID, String sku) {
        return ((IKRServiceIAP) getService(serviceID)).createRequestAcknowledgeProduct(sku);
    }

    public int createRequestCheckDRM(int serviceID) {
        return ((IKRServiceIAP) getService(serviceID)).createRequestCheckDRM();
    }

    /**
     * Availability and caching are keyed by placement and return at once, while showing an ad goes
     * through a request ID.
     */
    public boolean hasVideoAd(int serviceID, String placement) {
        return ((IKRServiceAd) getService(serviceID)).hasVideoAd(placement);
    }

    public void cacheVideoAd(int serviceID, String placement) {
        ((IKRServiceAd) getService(serviceID)).cacheVideoAd(placement);
    }

    public int createRequestShowVideoAd(int serviceID, String placement) {
        return ((IKRServiceAd) getService(serviceID)).createRequestShowVideoAd(placement);
    }

    public void launchMediationTest(int serviceID) {
        ((IKRServiceAd) getService(serviceID)).launchMediationTest();
    }

    public void logAnalyticsEvent(int serviceID, String name, String sKey, String sValue) {
        ((IKRServiceAnalytics) getService(serviceID)).logAnalyticsEvent(name, sKey, sValue);
    }

    public String getMessagingToken(int serviceID) {
        return ((IKRServicePush) getService(serviceID)).getMessagingToken();
    }

    public String getRemoteConfigString(int serviceID, String key) {
        return ((IKRServiceRemoteConfig) getService(serviceID)).getRemoteConfigString(key);
    }

    public String getRemoteConfigKeys(int serviceID) {
        return ((IKRServiceRemoteConfig) getService(serviceID)).getRemoteConfigKeys();
    }

    public int createRequestSyncRemoteConfig(int serviceID) {
        return ((IKRServiceRemoteConfig) getService(serviceID)).createRequestSyncRemoteConfig();
    }

    public void showGameAssistant(int serviceID) {
        ((IKRServiceGameAssistant) getService(serviceID)).showGameAssistant();
    }

    public void hideGameAssistant(int serviceID) {
        ((IKRServiceGameAssistant) getService(serviceID)).hideGameAssistant();
    }

    /**
     * Opens the store page for this package through the market: scheme. When no app handles that
     * scheme, an error is logged and nothing else happens.
     */
    public void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(marketIntent);
        }
        catch (ActivityNotFoundException anfe) {
            Log.e(TAG, "unable to find market app");
        }
    }
    // crashlytics methods (service id 99). call with no checks, nothing happens if crash service is not available
    public void crashTest() {
        // Each crash helper loads the crash service class and creates a new instance on every
        // call, without initService and without registering it in mServices. A missing class or a
        // failing call is only logged.
        Class crashService = getServiceClass(KRRequest.SRV_CRASHLYTICS);
        if (crashService != null) {
            try {
                IKRServiceCrash crashInstance = (IKRServiceCrash) crashService.newInstance();
                crashInstance.crashTest(this);
            }
            catch (Exception e) {
                Log.e(TAG, "error creating crash service instance. "+e.toString());
            }
        }
    }

    public void crashWithLog(String msg) {
        Class crashService = getServiceClass(KRRequest.SRV_CRASHLYTICS);
        if (crashService != null) {
            try {
                IKRServiceCrash crashInstance = (IKRServiceCrash) crashService.newInstance();
                crashInstance.crashWithLog(this, msg);
            }
            catch (Exception e) {
                Log.e(TAG, "error creating crash service instance. "+e.toString());
            }
        }
    }

    public void setCrashCollection(boolean enabled) {
        // Follows the same pattern as crashTest, passing only the enabled flag to the new
        // instance.
        Class crashService = getServiceClass(KRRequest.SRV_CRASHLYTICS);
        if (crashService != null) {
            try {
                IKRServiceCrash crashInstance = (IKRServiceCrash) crashService.newInstance();
                crashInstance.setCrashCollection(enabled);
            }
            catch (Exception e) {
                Log.e(TAG, "error creating crash service instance. "+e.toString());
            }
        }
    }
    // https service methods
    public int createRequestHttps(int serviceID, String urlString, String reqType, String headers) {
        // The service takes the request type before the URL, so those two arguments swap places
        // here. Headers are passed through unchanged.
        return ((IKRServiceHttps) getService(serviceID)).createRequestHttps(reqType, urlString, headers);
    }

    /**
     * Response code, headers and body are read by request ID from the service that created the
     * request, and deleteHttpsResponse discards them.
     */
    public int getHttpsResponseCode(int serviceID, int reqID) {
        return ((IKRServiceHttps) getService(serviceID)).getHttpsResponseCode(reqID);
    }

    public String getHttpsResponseHeaders(int serviceID, int reqID) {
        return ((IKRServiceHttps) getService(serviceID)).getHttpsResponseHeaders(reqID);
    }

    public byte[] getHttpsResponseData(int serviceID, int reqID) {
        return ((IKRServiceHttps) getService(serviceID)).getHttpsResponseData(reqID);
    }

    public void deleteHttpsResponse(int serviceID, int reqID) {
        ((IKRServiceHttps) getService(serviceID)).deleteHttpsResponse(reqID);
    }

    // asset pack path helper; the installed apk (base or split) that holds assets/<relpath>, else null
    private String getAssetPackPath(String packID, String relpath) {
        ApplicationInfo ai = getApplicationInfo();
        ArrayList<String> apks = new ArrayList<String>();
        // The base APK is checked first, then the split APKs in their listed order. The first APK
        // that contains assets/<relpath> is returned.
        apks.add(ai.sourceDir);
        if (ai.splitSourceDirs != null)
            apks.addAll(Arrays.asList(ai.splitSourceDirs));
        for (String apk : apks) {
            // Try-with-resources closes each ZipFile. An unreadable APK is logged and skipped
            // instead of ending the search.
            try (ZipFile zip = new ZipFile(apk)) {
                if (zip.getEntry("assets/" + relpath) != null)
                    return apk;
            }
            catch (IOException e) {
                Log.d(TAG, "could not read " + apk + ": " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Used only before KitKat. For package com.example.game it builds
     * <storage>/Android/obb/com.example.game.
     */
    public final static String EXP_PATH = File.separator + "Android" + File.separator + "obb" + File.separator;

    // license service
    public void enforceLicense(int serviceID) {
        ((IKRServiceLicense) getService(serviceID)).enforceLicense();
    }

    /**
     * Returns a request ID to poll, while getLicenseStatus reads the service's current status
     * directly.
     */
    public int createRequestCheckLicense(int serviceID) {
        return ((IKRServiceLicense) getService(serviceID)).createRequestCheckLicense();
    }

    public int getLicenseStatus(int serviceID) {
        return ((IKRServiceLicense) getService(serviceID)).getLicenseStatus();
    }

    // channel service
    public boolean hasMoreGames(int serviceID) {
        return ((IKRServiceChannel) getService(serviceID)).hasMoreGames();
    }

    public void showMoreGames(int serviceID) {
        ((IKRServiceChannel) getService(serviceID)).showMoreGames();
    }

    public void openChannelUrl(int serviceID, String linkType) {
        ((IKRServiceChannel) getService(serviceID)).openChannelUrl(linkType);
    }

    public String getChannelUrl(int serviceID, String linkType) {
        return ((IKRServiceChannel) getService(serviceID)).getChannelUrl(linkType);
    }

    /**
     * The quit flow offers a direct status string, a request ID from createRequestQuitGame, and
     * debugSetQuitGameStatus, which passes a status string straight to the service.
     */
    public String checkQuitGameStatus(int serviceID) {
        return ((IKRServiceChannel) getService(serviceID)).checkQuitGameStatus();
    }

    public int createRequestQuitGame(int serviceID) {
        return ((IKRServiceChannel) getService(serviceID)).createRequestQuitGame();
    }

    public boolean shouldHideQuitPrompt(int serviceID) {
        return ((IKRServiceChannel) getService(serviceID)).shouldHideQuitPrompt();
    }

    public void debugSetQuitGameStatus(int serviceID, String status) {
        ((IKRServiceChannel) getService(serviceID)).debugSetQuitGameStatus(status);
    }
}
