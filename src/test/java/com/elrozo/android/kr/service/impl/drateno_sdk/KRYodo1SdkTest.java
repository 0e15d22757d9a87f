/*
 * Exercises service 71 through the activity's per-service calls after initialising it with an app
 * key. Sign-in, ad and quit requests finish when the bridge callbacks deliver their replies on the
 * main looper, which idle() runs. Several tests call those callbacks directly, with a tag and the
 * request id as a string, to drive failures. The bridge classes keep static state that is shared
 * across tests, so the channel code is reset after each test.
 */
package com.elrozo.android.kr.service.impl.drateno_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drateno.anti.bridge.adapter.Yodo1AntiAdapter;
import com.drateno.bridge.api.Yodo1Analytics;
import com.drateno.bridge.api.Yodo1GameSDK;
import com.drateno.bridge.api.Yodo1GameUtils;
import com.drateno.bridge.api.Yodo1UserCenter;
import com.drateno.mas.bridge.adapter.Yodo1MasAdapter;
import com.elrozo.android.kr.act_game.KRGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Service 71 as the game's scripts call it through the activity. */
@RunWith(RobolectricTestRunner.class)
public class KRYodo1SdkTest {
    private KRGameActivity game;

    @Before
    public void startService() {
        game = Robolectric.buildActivity(KRGameActivity.class).setup().get();
        game.setServiceParam("drateno_appkey", "test-app-key");
        assertTrue(game.initService(71));
        idle();
    }

    @After
    public void resetChannel() {
        // publishChannelCode is static and some tests change it; resetting it keeps the later
        // tests on the default channel.
        Yodo1GameUtils.publishChannelCode = "";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int signIn() {
        // Returns the request id after running the looper, by which point all three sign-in steps
        // have answered.
        int req = game.createRequestDoSignIn(71);
        idle();
        return req;
    }

    @Test
    public void signInRunsTheThreeStepsAndSignOutLogsOut() {
        // Service status is 0 before sign-in and 1 once the request is done. The signed-in player
        // is submitted to the user center in its string form.
        assertEquals(0, game.getServiceStatus(71));
        int req = signIn();
        assertEquals(0, game.getRequestStatus(req));
        assertEquals(1, game.getServiceStatus(71));
        assertEquals(Yodo1UserCenter.player.toString(), Yodo1UserCenter.submittedUser);

        game.doServiceSignOut(71);
        idle();
        assertNull(Yodo1UserCenter.player);
    }

    @Test
    public void signInByChannelCodeUsesTheLoginWithExtraArguments() {
        // With this channel code set, sign-in takes a different login call, but the request and
        // service status read the same as in the default case.
        Yodo1GameUtils.publishChannelCode = "4399ad";
        assertEquals(0, game.getRequestStatus(signIn()));
        assertEquals(1, game.getServiceStatus(71));
    }

    @Test
    public void videoAdsAreReadyOnceSignedInAndShowToTheirEnd() {
        // No video ad is ready until sign-in; afterwards the rewarded and interstitial placements
        // are. Showing banner returns -1 instead of a request id.
        assertFalse(game.hasVideoAd(71, "rewarded"));
        signIn();
        assertTrue(game.hasVideoAd(71, "rewarded"));
        assertTrue(game.hasVideoAd(71, "interstitial"));

        int rewarded = game.createRequestShowVideoAd(71, "rewarded");
        idle();
        assertEquals(0, game.getRequestStatus(rewarded));
        int interstitial = game.createRequestShowVideoAd(71, "interstitial");
        idle();
        assertEquals(0, game.getRequestStatus(interstitial));

        assertEquals(-1, game.createRequestShowVideoAd(71, "banner"));
    }

    @Test
    public void analyticsEventJoinsItsParts() {
        // Parts are joined with underscores and an empty part is dropped. So level, 3, win gives
        // level_3_win, and level, "", lose gives level_lose.
        game.logAnalyticsEvent(71, "level", "3", "win");
        game.logAnalyticsEvent(71, "level", "", "lose");
        int n = Yodo1Analytics.events.size();
        assertEquals("level_3_win", Yodo1Analytics.events.get(n - 2));
        assertEquals("level_lose", Yodo1Analytics.events.get(n - 1));
    }

    @Test
    public void channelLinksPagesAndQuit() {
        assertTrue(game.hasMoreGames(71));
        game.showMoreGames(71);
        assertNotNull(shadowOf(game).getNextStartedActivity());

        // pp and tos map to the policy and terms links; any other key gives an empty string.
        assertEquals(Yodo1GameUtils.getPolicyLink(), game.getChannelUrl(71, "pp"));
        assertEquals(Yodo1GameUtils.getTermsLink(), game.getChannelUrl(71, "tos"));
        assertEquals("", game.getChannelUrl(71, "faq"));
        game.openChannelUrl(71, game.getChannelUrl(71, "tos"));
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Yodo1GameUtils.getTermsLink(), opened.getDataString());

        // The quit prompt is hidden only for some channel codes; the default channel shows it.
        assertFalse(game.shouldHideQuitPrompt(71));
        Yodo1GameUtils.publishChannelCode = "vivo";
        assertTrue(game.shouldHideQuitPrompt(71));

        int quit = game.createRequestQuitGame(71);
        idle();
        assertEquals(0, game.getRequestStatus(quit));

        // The quit status is empty until something sets it. It is a type|title|content string, the
        // same shape an anti-addiction stop produces.
        assertEquals("", game.checkQuitGameStatus(71));
        game.debugSetQuitGameStatus(71, "8002|t|c");
        assertEquals("8002|t|c", game.checkQuitGameStatus(71));
    }

    @Test
    public void aFailedSignInStepFailsTheRequestWithItsMessage() {
        int req = game.createRequestDoSignIn(71);
        String id = String.valueOf(req);
        // A callback tag joins a step name and an action with '-'. A failed step ends the request
        // with status 71 and the message <step> failed|title|content.
        Yodo1AntiAdapter.callback.callBackParameter("auth_step_1-anti_addiction_init", id,
                "{\"result_type\":8001,\"state\":false,\"title\":\"T1\",\"content\":\"C1\"}");
        assertEquals(71, game.getRequestStatus(req));
        assertEquals("auth_step_1 failed|T1|C1", game.getRequestErrorMessage(req));

        req = game.createRequestDoSignIn(71);
        Yodo1GameSDK.callBack.callBackParameter("auth_step_2-user_center_login", String.valueOf(req),
                "{\"resulType\":3001,\"code\":0,\"title\":\"T2\",\"content\":\"C2\"}");
        assertEquals(71, game.getRequestStatus(req));
        assertEquals("auth_step_2 failed|T2|C2", game.getRequestErrorMessage(req));

        // After a successful sign-in, a failing real-name step in a new request also drops the
        // service status back to 0.
        signIn();
        req = game.createRequestDoSignIn(71);
        Yodo1AntiAdapter.callback.callBackParameter("auth_step_3-real_name_auth", String.valueOf(req),
                "{\"result_type\":8003,\"event_action\":1,\"title\":\"T3\",\"content\":\"C3\"}");
        assertEquals(71, game.getRequestStatus(req));
        assertEquals("auth_step_3 failed|T3|C3", game.getRequestErrorMessage(req));
        assertEquals(0, game.getServiceStatus(71));
    }

    @Test
    public void anAntiAddictionStopLeavesSignInPendingAndSetsTheQuitStatus() {
        int req = game.createRequestDoSignIn(71);
        // result_type 8002 does not fail the request: it stays pending (1), and its type, title
        // and content become the quit status.
        Yodo1AntiAdapter.callback.callBackParameter("auth_step_1-anti_addiction_init", String.valueOf(req),
                "{\"result_type\":8002,\"event_code\":1,\"title\":\"Time\",\"content\":\"Rest\"}");
        assertEquals(1, game.getRequestStatus(req));
        assertEquals("8002|Time|Rest", game.checkQuitGameStatus(71));
    }

    @Test
    public void anAdClosedEarlyOrFailedEndsWithError30() {
        int video = game.createRequestShowVideoAd(71, "rewarded");
        // A rewarded video closed with code 0 before its end, or an interstitial that answers -1,
        // ends its request with status 30. The message is ad show failed|<request id>|<code>.
        Yodo1MasAdapter.callback.callBackParameter("show_rewarded", String.valueOf(video), "{\"resulType\":1003,\"code\":0}");
        assertEquals(30, game.getRequestStatus(video));

        int interstitial = game.createRequestShowVideoAd(71, "interstitial");
        Yodo1MasAdapter.callback.callBackParameter("show_interstitial", String.valueOf(interstitial), "{\"resulType\":1002,\"code\":-1}");
        assertEquals(30, game.getRequestStatus(interstitial));
        assertEquals("ad show failed|" + interstitial + "|-1", game.getRequestErrorMessage(interstitial));
    }

    @Test
    public void aQuitAnsweredWithAnotherCodeEndsWithError72() {
        int quit = game.createRequestQuitGame(71);
        // A quit reply with code 0 ends the request with status 72, not 0.
        Yodo1GameSDK.callBack.callBackParameter("quit_game", String.valueOf(quit), "{\"code\":0}");
        assertEquals(72, game.getRequestStatus(quit));
    }

    @Test
    public void initServiceWithoutAppKeyAnswersFalse() {
        KRGameActivity other = Robolectric.buildActivity(KRGameActivity.class).setup().get();
        // This new activity never had drateno_appkey set, so service 71 can't be used and
        // initService answers false.
        assertFalse(other.initService(71));
    }
}
