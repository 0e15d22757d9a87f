// Stand-in for the publisher SDK's lifecycle bridge (not rebuilt): it keeps the game's activity
// and records, in order, the lifecycle calls that it and its gamesdk() take.
package com.drateno.bridge.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Yodo1BridgeUtils {
    public static final List<String> calls = new ArrayList<String>();
    static Activity activity;
    private static final GameSdk GAME_SDK = new GameSdk();

    static void take(Activity act, String call) {
        activity = act;
        calls.add(call);
    }

    public static GameSdk gamesdk() {
        return GAME_SDK;
    }

    public static void onActivityCreated(Activity act, Bundle savedInstanceState) { take(act, "onActivityCreated"); }
    public static void onActivityDestroyed(Activity act) { take(act, "onActivityDestroyed"); }
    public static void onActivityResumed(Activity act) { take(act, "onActivityResumed"); }
    public static void onActivityPause(Activity act) { take(act, "onActivityPause"); }
    public static void onActivityStarted(Activity act) { take(act, "onActivityStarted"); }
    public static void onActivityStopped(Activity act) { take(act, "onActivityStopped"); }
    public static void onActivityRestart(Activity act) { take(act, "onActivityRestart"); }
    public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) { take(act, "onActivityResult"); }
    public static void onActivityNewIntent(Activity act, Intent intent) { take(act, "onActivityNewIntent"); }
    public static void onActivityRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) { take(act, "onActivityRequestPermissionsResult"); }
    public static void onActivitySaveInstanceState(Activity act, Bundle outState) { take(act, "onActivitySaveInstanceState"); }
    public static void onActivityConfigurationChanged(Activity act, Configuration newConfig) { take(act, "onActivityConfigurationChanged"); }

    public static class GameSdk {
        public void onCreate(Activity act) { take(act, "gamesdk.onCreate"); }
        public void onDestroy(Activity act) { take(act, "gamesdk.onDestroy"); }
        public void onResume(Activity act) { take(act, "gamesdk.onResume"); }
        public void onPause(Activity act) { take(act, "gamesdk.onPause"); }
        public void onStart(Activity act) { take(act, "gamesdk.onStart"); }
        public void onStop(Activity act) { take(act, "gamesdk.onStop"); }
        public void onRestart(Activity act) { take(act, "gamesdk.onRestart"); }
        public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) { take(act, "gamesdk.onActivityResult"); }
        public void onNewIntent(Activity act, Intent intent) { take(act, "gamesdk.onNewIntent"); }
        public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) { take(act, "gamesdk.onRequestPermissionsResult"); }
    }
}
