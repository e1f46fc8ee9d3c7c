/*
 * Serves the config endpoint from a local HttpServer to check how QuickMgr fetches a blank product
 * code and key. The answer's values are trimmed and passed to QuickSDK init, while every bad
 * answer or unreachable host logs one failure with its cause and inits nothing. Each test sets the
 * host itself, since GameTest clears it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The config server, a game's server, is served here on 127.0.0.1. */
public class ConfigFetchTest extends GameTest {

    private HttpServer server;
    private String url;
    /**
     * volatile because the handler reads status and body on the server's thread while the test
     * thread writes them.
     */
    private volatile int status;
    private volatile String body;
    /**
     * Counts handled requests, showing that each initSDK call fetches exactly once with no retry.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/quicksdk/public_params", exchange -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void blankConfigIsFetchedThenQuickSdkIsInited() throws Exception {
        // Spaces around the code and key are expected to be trimmed, so pc-1 and key-1 reach init.
        answer(200, "{\"code\":0,\"data\":{\"product_code\":\" pc-1 \",\"product_key\":\" key-1 \"}}");
        // Spaces and trailing slashes around the host are expected to go, so the logged GET below
        // is the plain url plus /quicksdk/public_params.
        QuickMgr.setConfigServerHost(" " + url + "// ");
        launchUnconfigured();

        assertEquals(1, awaitLogs("QuickMgr", "QuickSDK config loaded from server", 1).size());
        assertEquals(1, logged("QuickSDK", "init productCode=pc-1 productKey=key-1"));
        assertEquals(1, logged("QuickMgr", "初始化成功"));
        assertEquals(1, logged("QuickMgr", "GET " + url + "/quicksdk/public_params"));
    }

    @Test
    public void eachBadAnswerIsLoggedInitsNothingAndALaterInitSdkFetchesAgain() throws Exception {
        launchUnconfigured();
        // Failure 1 comes from the launch itself, which has no host to ask and so sends no
        // request.
        assertFailure(1, "QuickSDK config host is empty");

        QuickMgr.setConfigServerHost(url);
        // Each row is status, body and a piece of the failure's message; a missing code counts
        // like code 1, and a blank product_code fails like a missing one.
        String[][] answers = {
                {"500", "boom", "QuickSDK config request failed with HTTP 500: boom"},
                {"200", "{\"data\":{\"product_code\":\"a\",\"product_key\":\"b\"}}", "code is not 0"},
                {"200", "{\"code\":1,\"data\":{\"product_code\":\"a\",\"product_key\":\"b\"}}", "code is not 0"},
                {"200", "{\"code\":0}", "has no data"},
                {"200", "{\"code\":0,\"data\":{\"product_code\":\" \",\"product_key\":\"b\"}}", "missing product_code"},
        };
        for (int i = 0; i < answers.length; i++) {
            answer(Integer.parseInt(answers[i][0]), answers[i][1]);
            QuickMgr.getInstance().initSDK();
            // Failure number i + 2, as the launch's failure was number 1.
            assertFailure(i + 2, answers[i][2]);
            assertEquals(i + 1, requests.get());
        }

        // A host with no scheme is reached over https://; here on a port that nothing serves.
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        QuickMgr.setConfigServerHost("127.0.0.1:" + closedPort);
        QuickMgr.getInstance().initSDK();
        // An empty text matches any message; all that counts is that the connection failed.
        assertFailure(answers.length + 2, "");
        assertEquals(1, logged("QuickMgr", "GET https://127.0.0.1:" + closedPort + "/quicksdk/public_params"));
        assertEquals(0, logged("QuickSDK", "init "));
    }

    private void answer(int status, String body) {
        this.status = status;
        this.body = body;
    }

    private void assertFailure(int count, String message) throws InterruptedException {
        List<ShadowLog.LogItem> failures = awaitLogs("QuickMgr", "Failed to load QuickSDK config", count);
        assertEquals(count, failures.size());
        // Failures are in log order, so the newest is at count - 1; its message comes from the
        // exception logged with it.
        String error = failures.get(count - 1).throwable.getMessage();
        assertTrue(error, error.contains(message));
    }
}
