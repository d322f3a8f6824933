/*
 * Drives the scan screen end to end. openScan grants storage access and taps the mine tab's scan
 * button. pick answers the album picker with a PNG that qrPicture renders from text with ZXing.
 * The tests then watch what follows: the next started activity, whether the scan screen finishes,
 * the last toast, or a listening socket. One test covers a friend's code, one's own code and an
 * entitlement URL with a wrong signature. The other checks that a device-code URL is acted on when
 * its apiUrl is the app's own base URL, and that another endpoint receives no connection. post
 * reaches the local test server directly to create the friend account.
 */
package com.torrono.mobile.health.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.bean.response.SearchUserResultBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.discover.Ui;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Scanning a QR code from a picture picked in the album, from the mine tab's scan button. */
public class ScanJobsTest extends AppTest {

    @Test
    public void friendCodesAreActedOnAndOwnOrForgedCodesAreNot() throws Exception {
        // A second account is created on the server, as another client would, and its uid is what
        // the first QR code carries.
        String friend = post("user/create", "{}").getAsJsonObject("userInfo").get("uid").getAsString();
        FragmentActivity main = toMain();

        Activity scan = openScan(main);
        pick(scan, "{\"type\":\"0\",\"uid\":\"" + friend + "\"}");
        // Waits up to 10 s for the activity that the scan starts.
        Intent next = Screens.awaitNextStarted(app(), 10000);
        assertEquals("com.torrono.mobile.health.data.friend.activity.FriendHomeActivity", next.getComponent().getClassName());
        // The friend's home screen must receive the found user under "search_result", with the uid
        // taken from the code.
        assertEquals(friend, ((SearchUserResultBean) next.getSerializableExtra("search_result")).getUserId());

        // a member's class code scanned: module/mine/MineGymJobsTest
        scan = openScan(main);

        // one's own code adds no one, and the scan goes on
        pick(scan, "{\"type\":\"0\",\"uid\":\"" + AppConfig.userId + "\"}");
        // Nothing started within 1 s means the own-uid code opened no screen.
        assertNull(Screens.awaitNextStarted(app(), 1000));
        // The scan screen stays open, so the next pick reuses the same activity.
        assertTrue(!scan.isFinishing());
        // an entitlement code whose signature does not match grants nothing
        pick(scan, "http://127.0.0.1/claim?type=auth&v=1&a=other&u=u1&s=0123456789ABCDEF0123456789ABCDEF");
        // The 1.5 s settle gives the signature check time to run before the screen's state is
        // read.
        Screens.settle(1500);
        assertTrue(scan.isFinishing());
        // A rejected code must leave the member flag unset.
        assertTrue(!AppConfig.isVip());
    }

    @Test
    public void deviceCodeLoginIsSentOnlyToTheAppsOwnService() throws Exception {
        FragmentActivity main = toMain();
        Activity scan = openScan(main);
        // apiUrl is URL-encoded so that its own "://" and "/" characters stay inside one query
        // value.
        pick(scan, "http://127.0.0.1/tv?deviceCode=tv1&apiUrl=" + URLEncoder.encode(AppConfig.apiBaseUrl, "UTF-8"));
        // Waits up to 10 s for the success toast.
        assertTrue(Screens.await(() -> "登录成功".equals(Ui.toast()), 10000));
        assertTrue(scan.isFinishing());

        // a code naming another endpoint sends it nothing
        try (ServerSocket other = new ServerSocket(0)) {
            scan = openScan(main);
            // Port 0 lets the system pick a free port. The socket listens, so a request sent to it
            // would connect.
            pick(scan, "http://127.0.0.1/tv?deviceCode=tv1&apiUrl=" + URLEncoder.encode("http://127.0.0.1:" + other.getLocalPort() + "/api/", "UTF-8"));
            other.setSoTimeout(2000);
            // accept timing out after 2 s proves that no connection reached the other endpoint.
            // The socket is closed when the try block ends.
            assertThrows(SocketTimeoutException.class, other::accept);
        }
        // The failure toast is read after the wait, once the app has given up on the foreign
        // endpoint.
        assertEquals("登录失败", Ui.toast());
        assertTrue(scan.isFinishing());
    }

    /** The mine tab's scan button, with the album readable. */
    public static Activity openScan(FragmentActivity main) throws Exception {
        // Read and write storage are granted up front, so tapping the album button opens the
        // picker instead of a permission request.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab(main, "nav_mine");
        // tapAndFollow returns the activity started by the tap, here the scan screen.
        return tapAndFollow(Screens.view(main, "btn_scan"));
    }

    /** Taps the album button and hands back a picture holding a QR code of the text. */
    public static void pick(Activity scan, String text) throws Exception {
        Screens.view(scan, "album_login").performClick();
        ShadowActivity shadow = Shadows.shadowOf(scan);
        // The picker intent was started for a result. It is passed back to receiveResult so that
        // the request code matches.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Clearing started activities leaves only what the scan result starts for awaitNextStarted
        // to find.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        // The picked image comes back as a file Uri in the result's data, as an album picker
        // returns it.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPicture(text))));
        Screens.settle(500);
    }

    public static File qrPicture(String text) throws Exception {
        // The matrix and the bitmap are both 400 by 400, so each matrix cell maps to exactly one
        // pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                // Set cells become opaque black and the rest opaque white, giving the decoder full
                // contrast.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored and no pixel changes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A request straight to the server stand-in, as another client would make it. */
    static JsonObject post(String path, String body) {
        try {
            // server is the local test server started for AppTest; requests go under its /api/
            // path.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path).openConnection();
            c.setDoOutput(true);
            // Writing a body makes HttpURLConnection send a POST.
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any I/O or parse failure becomes an AssertionError, so callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
