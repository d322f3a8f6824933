/*
 * Starts a local HTTP server that serves fixed bytes by path, then runs the download helpers
 * against it and checks the saved files and the callback events. A plain file is compared byte for
 * byte, an empty URL and a missing path must fail with their codes, and a two-segment playlist
 * must land in one folder. Each download reports through an Events recorder, whose latch opens on
 * success, stop or failure, so every test waits on that latch before checking results.
 */
package com.torrono.tv.lib.utils.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.torrono.mobile.health.component.player.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadUtilsTest {
    private HttpServer server;
    /**
     * Filled with (byte) i, so the values repeat every 256 bytes; a dropped or reordered chunk
     * still breaks the byte-for-byte comparison.
     */
    private final byte[] body = new byte[3000];
    /**
     * Maps request paths to the exact bytes returned; any other path gets a 404.
     */
    private final Map<String, byte[]> served = new HashMap<>();

    /** Records the events of one download and opens when it ends. */
    private static class Events implements IDownloadCallback {
        final List<String> seen = new ArrayList<>();
        /**
         * Success, stop and failure each count down, so awaiting this returns on whichever ends
         * the download first.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Set only on success; it stays null if the download fails or stops.
         */
        String path;
        int errorCode;

        @Override
        public void onDownloadStart() {
            // Only the start and loading events are recorded in order; the ending events are read
            // through the latch and fields.
            seen.add("start");
        }

        @Override
        public void onDownloadSucceed(String fileSavePath) {
            path = fileSavePath;
            done.countDown();
        }

        @Override
        public void onDownloadLoading(int progress, long bytesReaded, long totalByteSize) {
            seen.add("loading " + progress);
        }

        @Override
        public void onDownloadStop() {
            done.countDown();
        }

        @Override
        public void onDownloadFail(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        served.put("/files/plan.bin", body);
        served.put("/hls/course/index.m3u8",
                "#EXTM3U\n#EXTINF:5,\nseg0.ts\n\n#EXTINF:5,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes("UTF-8"));
        served.put("/hls/course/seg0.ts", new byte[]{1, 2, 3});
        served.put("/hls/course/seg1.ts", new byte[]{4, 5});
        // Port 0 takes any free port, which url reads back once the server is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path is looked up, so a query such as ?v=2 does not change what is served.
            byte[] content = served.get(exchange.getRequestURI().getPath());
            if (content == null) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void fileIsSavedUnderItsUrlNameAndProgressReachesAHundred() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plans");
        Events events = new Events();

        // The query is on the URL, yet the file must be saved as plan.bin, so the saved name comes
        // from the path without its query.
        DownloadUtils.startDownLoad(url("/files/plan.bin?v=2"), 0, true, dir.getPath(), "", events);

        assertTrue(events.done.await(10, TimeUnit.SECONDS));
        assertEquals(new File(dir, "plan.bin").getPath(), events.path);
        assertArrayEquals(body, Files.readAllBytes(new File(events.path).toPath()));
        assertEquals("start", events.seen.get(0));
        // Progress must finish at 100, and it must be the last event recorded after start.
        assertEquals("loading 100", events.seen.get(events.seen.size() - 1));
    }

    @Test
    public void emptyUrlAndErrorStatusAreReportedAsFailures() throws Exception {
        Events empty = new Events();
        DownloadUtils.startDownLoad("", 0, empty);
        // The count is already zero without awaiting, so an empty URL is reported as a failure
        // synchronously on the calling thread.
        assertEquals(0, empty.done.getCount());
        assertEquals(-4, empty.errorCode);

        Events missing = new Events();
        DownloadUtils.startDownLoad(url("/missing"), 0, missing);
        assertTrue(missing.done.await(10, TimeUnit.SECONDS));
        assertEquals(-5, missing.errorCode);
        // The 404 ends the download before start is reported, so nothing was recorded.
        assertTrue(missing.seen.isEmpty());
    }

    @Test
    public void playlistSegmentsAreFetchedInTurnIntoOneFolder() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "videos");
        Events events = new Events();

        new M3u8DownloadHelper().setStorageDirPath(dir.getPath())
                .startDownload(url("/hls/course/index.m3u8"), events);

        assertTrue(events.done.await(10, TimeUnit.SECONDS));
        // The output folder is named after the playlist's parent path segment, course, inside the
        // storage directory.
        File folder = new File(dir, "course");
        assertEquals(folder.getPath(), events.path);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(folder, "seg0.ts").toPath()));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(folder, "seg1.ts").toPath()));
        // One start is reported for the whole playlist, not one per segment.
        assertEquals(1, events.seen.stream().filter("start"::equals).count());
    }
}
