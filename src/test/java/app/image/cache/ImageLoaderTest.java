/*
 * Tests ImageLoader's shared instance against a MockWebServer on loopback. Each listener records
 * its name, the outcome and the thread it ran on. Because the loader works off the main thread and
 * posts results back, awaitHeard keeps idling the main looper until enough callbacks arrive.
 * Native graphics mode makes PNG encoding and decoding real, so the bitmap sizes can be checked.
 */
package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> heard = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private ImageLoader.ImageLoadListener listener(final String name) {
        return new ImageLoader.ImageLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                heard.add(name + " ok " + bitmap.getWidth() + "x" + bitmap.getHeight());
                threads.add(Thread.currentThread());
            }

            @Override
            public void onFailure(String url, String reason) {
                heard.add(name + " failed");
                threads.add(Thread.currentThread());
            }
        };
    }

    /**
     * Tries up to 2000 times at 10 ms each, about 20 seconds, idling the main looper on every pass
     * so posted callbacks can run.
     */
    private void awaitHeard(int count) throws InterruptedException {
        for (int i = 0; i < 2000 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    // The url's file-name separator is hidden (empty here), so the request stops before it is sent; every listener
    // waiting on that url is still told, once, on the main thread.
    @Test
    public void waitingListenersOfOneUrlAreAllToldOnTheMainThread() throws Exception {
        String url = server.url("/a.png").toString();
        ImageLoader loader = ImageLoader.sharedInstance();
        // Two loads of one url wait under a single entry. Both are told of the failure, in the
        // order they asked, on the main thread. The server sees no request, and the url's entry is
        // removed afterwards.
        loader.load(RuntimeEnvironment.getApplication(), url, listener("first"));
        loader.load(RuntimeEnvironment.getApplication(), url, listener("second"));
        awaitHeard(2);
        assertEquals("[first failed, second failed]", heard.toString());
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
        assertEquals(0, server.getRequestCount());
        assertEquals(false, loader.listeners.containsKey(url));
    }

    @Test
    public void cachedImageIsDecodedFromDisk() throws Exception {
        // A real 6x4 PNG is written to the cache dir.
        Bitmap image = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageLoader loader = ImageLoader.sharedInstance();
        String url = server.url("/cached.png").toString();
        // Mapping the url to that file makes load decode it from disk. The listener hears 6x4 on
        // the main thread, and the server is never asked.
        loader.pathCache.put(url, file.getPath());
        loader.load(RuntimeEnvironment.getApplication(), url, listener("view"));
        awaitHeard(1);
        assertEquals("[view ok 6x4]", heard.toString());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertEquals(0, server.getRequestCount());
    }
}
