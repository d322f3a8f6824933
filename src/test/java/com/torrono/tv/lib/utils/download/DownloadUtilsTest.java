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
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadUtilsTest {
    private HttpServer server;
    private final byte[] body = new byte[3000];

    /** Records the events of one download and opens when it ends. */
    private static class Events implements IDownloadCallback {
        final List<String> seen = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        String path;
        int errorCode;

        @Override
        public void onDownloadStart() {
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
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/plan.bin", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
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

        DownloadUtils.startDownLoad(url("/files/plan.bin?v=2"), 0, true, dir.getPath(), "", events);

        assertTrue(events.done.await(10, TimeUnit.SECONDS));
        assertEquals(new File(dir, "plan.bin").getPath(), events.path);
        assertArrayEquals(body, Files.readAllBytes(new File(events.path).toPath()));
        assertEquals("start", events.seen.get(0));
        assertEquals("loading 100", events.seen.get(events.seen.size() - 1));
    }

    @Test
    public void emptyUrlAndErrorStatusAreReportedAsFailures() throws Exception {
        Events empty = new Events();
        DownloadUtils.startDownLoad("", 0, empty);
        assertEquals(0, empty.done.getCount());
        assertEquals(-4, empty.errorCode);

        Events missing = new Events();
        DownloadUtils.startDownLoad(url("/missing"), 0, missing);
        assertTrue(missing.done.await(10, TimeUnit.SECONDS));
        assertEquals(-5, missing.errorCode);
        assertTrue(missing.seen.isEmpty());
    }
}
