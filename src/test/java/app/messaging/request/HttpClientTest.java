/*
 * Runs ApiClient and HttpClientManager against a local MockWebServer under Robolectric. On the
 * server side it checks the method, path, headers and body of each request; on the client side it
 * checks the status and message. Each test gets its own server, bound to loopback on a free port,
 * started before the test and shut down after it. Async calls answer through the main looper, so
 * awaitOnMain pumps that looper until a callback has stored a result.
 */
package app.messaging.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, so every URL is built through server.url and
        // follows whatever port was chosen.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Polls at most 2000 times, idling the main looper and then sleeping 10 ms, so it waits about
     * 20 seconds in all. If nothing arrived it returns null, and the caller's next dereference
     * fails the test.
     */
    static <T> T awaitOnMain(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 2000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void getWithHeadersReturnsStatusAndBody() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(201).setBody("hello"));
        ApiResponse response = new ApiClient().get(server.url("/info").toString(), Collections.singletonMap("X-Token", "t1"));
        // The synchronous get has already returned, so takeRequest finds the recorded request
        // without waiting on the network.
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/info", request.getPath());
        assertEquals("t1", request.getHeader("X-Token"));
        assertEquals(201, response.getStatusCode());
        assertEquals("hello", response.getMessage());
    }

    @Test
    public void asyncPostAnswersOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        AtomicReference<ApiResponse> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        new ApiClient().postTextAsync(server.url("/report").toString(), "a=1", response -> {
            thread.set(Thread.currentThread());
            result.set(response);
        });
        assertEquals("ok", awaitOnMain(result).getMessage());
        // The callback must run on the main looper's thread, not on whichever thread performed the
        // network call.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("a=1", request.getBody().readUtf8());
    }

    @Test
    public void listenerHearsReplyAndFailure() throws Exception {
        // A 404 still counts as a reply: the listener is expected to get that status and body, not
        // the failure code.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        AtomicReference<ApiResponse> reply = new AtomicReference<>();
        HttpClientManager.getInstance().postText(server.url("/x").toString(), "{}", reply::set, "tag");
        assertEquals(404, awaitOnMain(reply).getStatusCode());
        assertEquals("missing", reply.get().getMessage());

        String gone = server.url("/y").toString();
        // The URL is taken before the shutdown, so it points at a port nothing listens on and the
        // next calls cannot connect.
        server.shutdown();
        AtomicReference<ApiResponse> failure = new AtomicReference<>();
        HttpClientManager.getInstance().getPlain(gone, null, failure::set, "tag");
        // On a connection failure the async listener still receives a response, and its status is
        // HttpClientManager.failCode.
        assertEquals(HttpClientManager.failCode, awaitOnMain(failure).getStatusCode());
        // a sync call that cannot connect keeps the unset status
        assertEquals(500, HttpClientManager.getInstance().postTextSync(gone, "{}").getStatusCode());
    }
}
