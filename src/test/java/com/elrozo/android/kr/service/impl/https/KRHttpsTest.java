/*
 * Runs service 80's requests through the activity against a local HTTP server on a free port. The
 * handler records each request's method and X-Game header. It answers 404 for /missing and 200
 * otherwise, always with the body "tower" and the header X-Level: 7. Requests finish
 * asynchronously, so await polls the status while idling the main looper. The response getters
 * then read the stored result by request id.
 */
package com.elrozo.android.kr.service.impl.https;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrozo.android.kr.act_game.KRGameActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Service 80 as the game's scripts call it through the activity, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class KRHttpsTest {
    private HttpServer server;
    private String base;
    private final List<String> received = new ArrayList<String>();
    private KRGameActivity game;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Game"));
            byte[] body = "tower".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Level", "7");
            // The status goes out before the body, and a length equal to the body size lets the
            // client read the body to its end.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        game = Robolectric.buildActivity(KRGameActivity.class).setup().get();
        assertTrue(game.initService(80));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private int await(int req) throws InterruptedException {
        // Waits while the status is 1 for at most 500 rounds of 10 ms, about 5 s, then returns the
        // last status, which is 0 on success.
        for (int i = 0; i < 500 && game.getRequestStatus(req) == 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return game.getRequestStatus(req);
    }

    @Test
    public void getSendsItsHeadersAndReturnsCodeHeadersAndData() throws Exception {
        int req = game.createRequestHttps(80, base + "/get", "GET", "X-Game: kr");
        assertEquals(0, await(req));
        assertEquals("GET kr", received.get(0));
        assertEquals(200, game.getHttpsResponseCode(80, req));
        // Headers come back as name:value lines, each ending in \n. The text is lowercased before
        // matching because HTTP header names are case-insensitive.
        assertTrue(game.getHttpsResponseHeaders(80, req).toLowerCase().contains("x-level:7\n"));
        assertEquals("tower", new String(game.getHttpsResponseData(80, req), StandardCharsets.UTF_8));
    }

    @Test
    public void noHeaderLinesSendNoHeaderAndReachTheServer() throws Exception {
        // An empty header string sends no header lines, and the request still completes with 200.
        int req = game.createRequestHttps(80, base + "/plain", "GET", "");
        assertEquals(0, await(req));
        assertEquals(200, game.getHttpsResponseCode(80, req));
    }

    @Test
    public void postIsSentAsPost() throws Exception {
        assertEquals(0, await(game.createRequestHttps(80, base + "/post", "POST", "X-Game: kr")));
        assertEquals("POST kr", received.get(0));
    }

    @Test
    public void anErrorStatusEndsWithError60AndTheGettersDefaults() throws Exception {
        int req = game.createRequestHttps(80, base + "/missing", "GET", "X-Game: kr");
        assertEquals(60, await(req));
        // A 404 fails the request with status 60 and a message that starts with statusCode:404,
        // followed by the call's method and url. No response is stored, so the getters give -1, an
        // empty string and a one-byte array holding 0.
        assertTrue(game.getRequestErrorMessage(req).startsWith("statusCode:404 createRequestHttps(GET," + base + "/missing,"));
        assertEquals(-1, game.getHttpsResponseCode(80, req));
        assertEquals("", game.getHttpsResponseHeaders(80, req));
        assertArrayEquals(new byte[] {0}, game.getHttpsResponseData(80, req));
    }

    @Test
    public void deleteHttpsResponseDropsTheStoredResponse() throws Exception {
        int req = game.createRequestHttps(80, base + "/delete", "GET", "X-Game: kr");
        assertEquals(0, await(req));
        // After the response is deleted, the getters fall back to the same defaults as for a
        // failed request.
        game.deleteHttpsResponse(80, req);
        assertEquals(-1, game.getHttpsResponseCode(80, req));
    }
}
