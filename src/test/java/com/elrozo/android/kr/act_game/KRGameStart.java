/*
 * Launches the activity on the game given by -Dgame, then calls it as the game's scripts would. It
 * initialises services 71 and 80, signs in, shows a rewarded ad and fetches the url given by
 * -Durl, printing each result. Each request id goes to report, which waits for that request to
 * settle before the next call, so the steps run one at a time.
 */
package com.elrozo.android.kr.act_game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android (here Robolectric) launches the game activity on the game given with
 * -Dgame, then this plays the part of the game's scripts through the activity's public calls.
 */
@RunWith(RobolectricTestRunner.class)
public class KRGameStart {

    @Test
    public void start() throws InterruptedException {
        // The game system property must be set; without it, new File(null) throws before the
        // launch.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(System.getProperty("game"))));
        KRGameActivity game = Robolectric.buildActivity(KRGameActivity.class, intent).setup().get();
        System.out.println("game path: " + game.gamePath);

        game.setServiceParam("drateno_appkey", "start-app-key");
        System.out.println("initService(71): " + game.initService(71));
        System.out.println("initService(80): " + game.initService(80));

        report(game, "sign-in", game.createRequestDoSignIn(71));
        System.out.println("service 71 status: " + game.getServiceStatus(71));
        report(game, "rewarded ad", game.createRequestShowVideoAd(71, "rewarded"));

        String url = System.getProperty("url");
        // Headers are passed as "Name: value" lines. The response getters then read service 80's
        // stored result by the same request id.
        int req = game.createRequestHttps(80, url, "GET", "Accept: */*");
        report(game, "GET " + url, req);
        System.out.println("response code: " + game.getHttpsResponseCode(80, req));
        System.out.print("response headers:\n" + game.getHttpsResponseHeaders(80, req));
        System.out.println("response data: " + game.getHttpsResponseData(80, req).length + " bytes");
    }

    private static void report(KRGameActivity game, String what, int req) throws InterruptedException {
        // Polls while the status is 1 (pending), idling the main looper so posted callbacks run.
        // It stops after at most 1000 rounds of 10 ms, about 10 s, and then prints whatever status
        // stands.
        for (int i = 0; i < 1000 && game.getRequestStatus(req) == 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        int status = game.getRequestStatus(req);
        // Status 0 means done; any other value is printed together with the request's error
        // message.
        System.out.println(what + ": status " + status + (status == 0 ? " (done)" : " " + game.getRequestErrorMessage(req)));
    }
}
