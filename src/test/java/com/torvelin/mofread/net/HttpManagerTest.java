/*
 * Sends HttpManager's blocking and asynchronous GETs and POSTs to a com.sun HttpServer on a free
 * local port, which the app finds through the mofread.server system property. Each exchange is
 * recorded in seen, and replies are polled from a queue of "code body" strings, falling back to
 * 200 with status 1 once the queue is empty. The tests check parameter order and encoding, the
 * timestamp, signature and user headers, a single resend for failed replies other than 500, and
 * that async failures arrive on the test's own thread. Because replies are consumed in order, the
 * request counts asserted in seen depend on how many requests each call makes.
 */
package com.torvelin.mofread.net;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.TestData;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The signed GET and its resend, against a server that records each request and answers with the
 * queued "code body" replies (then 200 with status 1), since stubs/server always answers 200.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * Only this URL's path and query reach the local server, as the first test checks.
     */
    private static final String URL = "https://app1.reader-api.example/wxopen/api_search/index.html";
    /**
     * Both collections are thread-safe because the handler fills them on the server's thread while
     * the test thread reads them.
     */
    private final List<HttpExchange> seen = new CopyOnWriteArrayList<>();
    private final Queue<String> replies = new ConcurrentLinkedQueue<>();
    private HttpServer http;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            seen.add(ex);
            // The status code is taken from the first three characters and the body from index 4
            // on. For example, "404 " gives status 404 with an empty body.
            String reply = replies.isEmpty() ? "200 {\"status\":1}" : replies.poll();
            byte[] body = reply.substring(4).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that the response has no body.
            ex.sendResponseHeaders(Integer.parseInt(reply.substring(0, 3)), body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        // The property is set after start, because the chosen port is known only once the server
        // is bound.
        System.setProperty("mofread.server", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        http.stop(0);
    }

    /**
     * A LinkedHashMap keeps insertion order, which the query-string check relies on. An odd number
     * of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static LinkedHashMap<String, String> params(String... keyValues) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x pads the digest to 32 hex digits, keeping any leading zeros that BigInteger would
        // drop.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void aGetSendsItsParamsInOrderSignedOverItsTimestamp() throws Exception {
        TestData.saveLogin();
        assertEquals("{\"status\":1}", HttpManager.getInstance().doGet(URL, params("key", "星河 剑", "page", "2"), null));
        assertEquals("/wxopen/api_search/index.html", seen.get(0).getRequestURI().getPath());
        // The query is UTF-8 percent-encoded with spaces as +, and the keys appear in the order
        // they were put.
        assertEquals("key=%E6%98%9F%E6%B2%B3+%E5%89%91&page=2", seen.get(0).getRequestURI().getRawQuery());
        assertSigned(seen.get(0));
    }

    private static void assertSigned(HttpExchange request) throws Exception {
        Headers headers = request.getRequestHeaders();
        long time = Long.parseLong(headers.getFirst("x-timestamp"));
        // The timestamp is in seconds and must be within a minute of the test's clock.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - time) < 60);
        // The signature is the MD5 of "timestamp=<t>&key=" plus the key, and x_uuid is the MD5 of
        // the logged-in user id, 5.
        assertEquals(md5("timestamp=" + time + "&key=YOUR_SIGN_KEY"), headers.getFirst("x-signature"));
        assertEquals(md5("5"), headers.getFirst("x_uuid"));
    }

    @Test
    public void aPostIsSignedLikeAGetWhetherBlockingOrNot() throws Exception {
        TestData.saveLogin();
        assertEquals("{\"status\":1}", HttpManager.getInstance().doPost(URL, params("key", "剑"), null));
        final String[] result = new String[1];
        HttpManager.getInstance().doAsynPost(URL, params("key", "剑"), null, new HttpCallback() {
            @Override
            public void onResponse(String reply) {
                result[0] = reply;
            }

            @Override
            public void onFailure(Exception e) {
                fail(e.toString());
            }
        });
        Harness.waitUntil(() -> result[0] != null);
        // One blocking POST and one async POST make two requests in all.
        assertEquals(2, seen.size());
        assertEquals("POST", seen.get(1).getRequestMethod());
        assertSigned(seen.get(0));
        assertSigned(seen.get(1));
    }

    @Test
    public void aFailedReplyIsSentOnceMoreUnlessTheServerSays500() throws Exception {
        replies.add("503 {\"status_code\":503}");
        replies.add("503 {\"status_code\":503}");
        try {
            HttpManager.getInstance().doGet(URL, params(), null);
            fail();
        } catch (NullPointerException e) {
            // The first 503 is sent once more, and the second 503 ends the call. That makes two
            // requests, and the call throws NullPointerException.
            assertEquals(2, seen.size());
        }

        replies.add("500 {\"status_code\":500}");
        // A 500 is not sent again, and its body is returned as is.
        assertEquals("{\"status_code\":500}", HttpManager.getInstance().doGet(URL, params(), null));
        assertEquals(3, seen.size());

        // A resend that succeeds gives its own body, for a GET as for a POST.
        replies.add("503 {\"status_code\":503}");
        assertEquals("{\"status\":1}", HttpManager.getInstance().doGet(URL, params(), null));
        replies.add("503 {\"status_code\":503}");
        assertEquals("{\"status\":1}", HttpManager.getInstance().doPost(URL, params(), null));
        // Adding up the requests: 3 so far, plus 2 for the GET resend, plus 2 for the POST resend,
        // gives 7.
        assertEquals(7, seen.size());

        replies.add("404 ");
        try {
            HttpManager.getInstance().doGet(URL, params(), null);
            fail();
        } catch (JSONException e) {
            // The 404 with an empty body is not sent again, making 8 requests, and the call ends
            // in JSONException.
            assertEquals(8, seen.size());
        }
    }

    @Test
    public void anAsyncGetReportsEachFailureOnTheMainThread() throws Exception {
        final Exception[] failure = new Exception[1];
        final Thread[] thread = new Thread[1];
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onResponse(String result) {
                fail(result);
            }

            @Override
            public void onFailure(Exception e) {
                failure[0] = e;
                thread[0] = Thread.currentThread();
            }
        };
        // The first 503 is sent again through the blocking GET, which sends it once more.
        for (int i = 0; i < 3; i++) {
            replies.add("503 {\"status_code\":503}");
        }
        HttpManager.getInstance().doAsynGet(URL, params(), callback);
        Harness.waitUntil(() -> failure[0] != null);
        // The async call makes three requests in all before it reports the failure.
        assertEquals(3, seen.size());
        // The failure is delivered on the test's thread, which is the main looper thread.
        assertSame(Thread.currentThread(), thread[0]);

        // With the server stopped, the connection itself fails, and the IOException is what
        // reaches onFailure.
        http.stop(0);
        failure[0] = null;
        HttpManager.getInstance().doAsynGet(URL, params(), callback);
        Harness.waitUntil(() -> failure[0] instanceof IOException);
    }
}
