// Stand-in for the publisher SDK's user center (not rebuilt): login signs in this device's player
// and answers on the Yodo1GameSDK callback; logout signs the player out.
package com.drateno.bridge.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1UserCenter {
    /** The signed-in player, null while signed out. */
    public static JSONObject player;
    /** The user data the game submitted last. */
    public static String submittedUser;

    public static void login(String tag, String id) {
        login(0, "", tag, id);
    }

    public static void login(int type, String extra, String tag, String id) {
        try {
            String deviceId = Yodo1GameUtils.getDeviceId();
            player = new JSONObject().put("playerId", deviceId).put("nickName", "Player " + deviceId.substring(0, 8));
            Yodo1GameSDK.answer(tag, id, new JSONObject().put("resulType", 3001).put("code", 1).put("data", player).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void sumbitUser(String data) {
        submittedUser = data;
    }

    public static void logout(String tag, String id) {
        player = null;
        submittedUser = null;
    }
}
