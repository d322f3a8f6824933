/*
 * Drives the mine tab's profile, settings, account, appeal and avatar screens under Robolectric.
 * Each test starts at the main screen from toMain and steps screen by screen through the views a
 * user would tap. Saves go to the test server held in the inherited server field, and tests read
 * them back through MineJobsTest.user() or server.records; some tests stop the server to force a
 * failure. The private helpers at the end set up shared preconditions. deviceHasAPicture must run
 * before any album opens, because it fills the media provider the album reads. choosePicture
 * expects its screen to have just started the album for a result.
 */
package com.torrono.mobile.health.module.mine;

import static com.torrono.mobile.health.module.mine.MineJobsTest.text;
import static com.torrono.mobile.health.module.mine.MineJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.web.WebJobsTest;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;

/** The mine tab's profile and settings jobs, each followed from the main screen the way a user reaches it. */
public class MineSettingsJobsTest extends AppTest {

    /**
     * The profile's unset gender row opens the gender screen. After female is saved, the server's
     * user holds "F" with hasChangeSex 1. The row, now showing the female label, must start
     * nothing when tapped again.
     */
    @Test
    public void genderIsChosenOnceFromTheProfile() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        // The profile screen is kept in a variable so its rows can still be checked after the
        // gender screen on top of it closes.
        Activity info = tapAndFollow(Screens.view(main, "iv_head"));
        // The row is found by its "not set" text, which is there only while the user has no gender
        // yet.
        Activity gender = tapAndFollow(MineJobsTest.textView(info, "未设置"));
        Screens.view(gender, "female_layout").performClick();
        MineJobsTest.menu(gender, "menu_save_gender");
        // The save asks for confirmation in a dialog, and only a confirmed save can close the
        // gender screen.
        MineJobsTest.tapOnDialog("确定");
        // The screen finishing marks the end of the save, so the user record is read only after it
        // and the assertions do not race the request.
        assertTrue(Screens.await(gender::isFinishing, 10000));
        assertEquals("F", MineJobsTest.user().get("gender").getAsString());
        assertEquals(1, MineJobsTest.user().get("hasChangeSex").getAsInt());
        View row = MineJobsTest.textView(info, "女");
        // Clearing the recorded starts first means getNextStartedActivity below sees only what the
        // row tap started; null there shows the row no longer opens the gender screen.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        row.performClick();
        Screens.settle(500);
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());
    }

    /**
     * A save that cannot reach the server must leave the gender screen open, with the male choice
     * still selected and ready to be sent again.
     */
    @Test
    public void genderCanBeSavedAgainAfterAFailedSave() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity info = tapAndFollow(Screens.view(main, "iv_head"));
        Activity gender = tapAndFollow(MineJobsTest.textView(info, "未设置"));
        Screens.view(gender, "male_layout").performClick();
        server.stop(); // the save cannot reach the server
        MineJobsTest.menu(gender, "menu_save_gender");
        MineJobsTest.tapOnDialog("确定");
        // Waiting 1.5 seconds gives the failed request time to come back. isFinishing stays false
        // because only a successful save closes the screen.
        Screens.settle(1500);
        assertFalse(gender.isFinishing());
        // the next save asks again, so the choice can still be sent
        MineJobsTest.menu(gender, "menu_save_gender");
        // The second confirmation goes through the same menu and dialog as the first, so the
        // failure left neither disabled.
        MineJobsTest.tapOnDialog("确定");
    }

    /**
     * Camera is granted and location is not, so the permissions screen has one row of each state
     * to show. Turning recommendations off is saved into the user's extra field.
     */
    @Test
    public void privacySwitchIsSavedAndPermissionsShowTheirState() throws Exception {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        Activity privacy = tapAndFollow(WebJobsTest.settingsRow(settings, "隐私设置"));
        toggle(Screens.view(privacy, "switch_recommend"));
        // The extra field is a JSON string, not an object, so the check looks for the
        // "recommend_switch":"N" pair inside the text.
        assertTrue(Screens.await(() -> MineJobsTest.user().has("extra")
                && MineJobsTest.user().get("extra").getAsString().contains("\"recommend_switch\":\"N\""), 10000));

        Activity permissions = tapAndFollow(Screens.view(privacy, "clickView"));
        assertEquals("已允许", tip(Screens.view(permissions, "spi_item_camera")));
        assertEquals("去设置", tip(Screens.view(permissions, "spi_item_location")));
        // The starts recorded so far are dropped, so the intent read below is the one the location
        // row started.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        Screens.view(permissions, "spi_item_location").performClick();
        Screens.settle(300);
        Intent opened = Shadows.shadowOf(app()).getNextStartedActivity();
        // The location row opens the system's app-details settings page for this package,
        // addressed as "package:" plus the package name.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + app().getPackageName(), opened.getDataString());
    }

    @Test
    public void policyPagesShowTheServersText() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        Activity policy = tapAndFollow(WebJobsTest.settingsRow(settings, "协议与条款"));
        // The policy screen and the about screen both show the same record-number line, checked on
        // each.
        assertEquals("ICP备案号：00000000号", text(policy, "tv_record_number"));
        Activity page = tapAndFollow(MineJobsTest.textView(policy, "社区公约"));
        WebView web = (WebView) Screens.view(page, "webView_main");
        // The convention page loads its text asynchronously. Waiting for a non-null
        // loadDataWithBaseURL call means the HTML was handed to the WebView before its data is
        // searched for the server's phrase.
        assertTrue(Screens.await(() -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000));
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("请友善发言"));
        // The settings screen is still on the stack, so its about row is tapped straight after the
        // policy checks.
        Activity about = tapAndFollow(WebJobsTest.settingsRow(settings, "关于我们"));
        assertEquals("ICP备案号：00000000号", text(about, "tv_record_number"));
    }

    /**
     * Opening settings fetches the app catalogue. Its default apkVersion, 2.18.11, must count as
     * newer than the installed version, which shows the upgrade marker in the check-for-update
     * row.
     */
    @Test
    public void upgradeRowIsMarkedWhenTheServerOffersANewerVersion() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        assertTrue(Screens.await(() -> Screens.view(WebJobsTest.settingsRow(settings, "检查更新"), "v_upgrade_status").isShown(), 10000));
    }

    @Test
    public void upgradeRowIsMarkedForANewMajorVersionWithShorterParts() throws Exception {
        // serveCatalogue runs before toMain, so the rewritten catalogue, with 3.0.0 in place of
        // 2.18.11, is the one the app reads.
        serveCatalogue(catalogue -> catalogue.replace("\"apkVersion\": \"2.18.11\"", "\"apkVersion\": \"3.0.0\""));
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        // 3.0.0 has shorter later parts than 2.18.11. Compared part by part as numbers, its first
        // part alone makes it newer.
        assertTrue(Screens.await(() -> Screens.view(WebJobsTest.settingsRow(settings, "检查更新"), "v_upgrade_status").isShown(), 10000));
    }

    @Test
    public void accountManagementShowsTheBoundPhone() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        Activity account = tapAndFollow(WebJobsTest.settingsRow(settings, "账号管理"));
        // The phone row shows the PHONE number the user signed in with. The two sign-in app rows
        // both show the unbound text.
        assertEquals(PHONE, text(Screens.view(account, "phone_row"), "accounts_item_vt_value"));
        assertEquals("未绑定", text(Screens.view(account, "wechat_row"), "accounts_item_vt_value"));
        assertEquals("未绑定", text(Screens.view(account, "xiaomi_row"), "accounts_item_vt_value"));
    }

    @Test
    public void appealIsSentWithItsReasonTextAndPicture() throws Exception {
        // The picture must be in the media store before the album opens.
        deviceHasAPicture();
        Activity appeal = appealScreen();
        // The nickname is filled in from the server, hence the wait. It is the phone number with
        // its middle four digits masked, 138****8000.
        assertTrue(Screens.await(() -> "138****8000".equals(text(appeal, "tv_nick_name")), 10000));
        ((CheckBox) Screens.view(appeal, "cb_reason_2")).setChecked(true);
        ((EditText) Screens.view(appeal, "et_reason")).setText("I shared my own video");
        // rows lays the list out if the screen left it empty, so its tiles exist. Before any
        // choice, the only tile is the add tile.
        RecyclerView pictures = rows((RecyclerView) Screens.view(appeal, "rv_pic"));
        tilesShownWhole(pictures);
        // The last child is the add tile, and clicking it starts the album for a result.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        Screens.settle(300);
        choosePicture(appeal);
        // back from the album, the screen is shown again and lists the picture
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(appeal);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(appeal);
        // Two items: the chosen picture plus the add tile.
        assertEquals(2, pictures.getAdapter().getItemCount());
        Screens.settle(500);
        // scrolled down as a user would, the picture and the add tile show whole
        pictures.requestRectangleOnScreen(new Rect(0, 0, pictures.getWidth(), pictures.getHeight()), true);
        tilesShownWhole(pictures);
        Screens.view(appeal, "btn_submit").performClick();
        assertTrue(Screens.await(appeal::isFinishing, 10000));
        // The first feedback record is the appeal. The second reason checkbox is sent as
        // appealType share_disable, together with the typed text.
        JsonObject sent = server.records("feedback").get(0);
        assertEquals("share_disable", sent.get("appealType").getAsString());
        assertEquals("I shared my own video", sent.get("appealDescription").getAsString());
        // imageUrl points at the uploaded file on the server. Decoding it to a non-null bitmap
        // shows an image was actually uploaded, not just a URL recorded.
        try (InputStream in = new URL(sent.get("imageUrl").getAsString()).openStream()) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void profileHeightPickedIsSaved() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity info = tapAndFollow(Screens.view(main, "iv_head"));
        // The height row opens a picker. Confirming without moving it saves its starting value,
        // 165, which the profile then shows as 165cm.
        MineJobsTest.textView(info, "身高").performClick();
        MineJobsTest.tapOnDialog("确认");
        assertTrue(Screens.await(() -> MineJobsTest.user().has("height") && MineJobsTest.user().get("height").getAsInt() == 165, 10000));
        assertNotNull(MineJobsTest.textView(info, "165cm"));
    }

    @Test
    public void cityChosenOnTheHomeTabIsShown() throws Exception {
        // Location permissions are granted and GPS is enabled so the home tab's city label can be
        // tapped into the city list.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Shadows.shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity main = toMain();
        Screens.show(main);
        Activity cities = tapAndFollow(Screens.view(main, "tv_city_name"));
        MineJobsTest.textView(cities, "North City").performClick();
        assertTrue(Screens.await(cities::isFinishing, 5000));
        // Choosing the city stores its code, 110100, as the selected city in AppConfig. The main
        // screen's label follows once the list closes.
        assertEquals("110100", AppConfig.getSelectedCity().getCode());
        assertTrue(Screens.await(() -> "North City".equals(text(main, "tv_city_name")), 5000));
    }

    @Test
    public void gymWithoutAVrTourOpensTheEmptyPage() throws Exception {
        FragmentActivity main = toMain();
        Activity gyms = tapAndFollow(Screens.view(main, "txtGym"));
        Activity detail = tapAndFollow(MineJobsTest.textView(gyms, "Riverside gym"));
        // The gym detail's VR button leads to an empty page when the gym has no VR tour. That page
        // shows only its no-data text.
        Activity empty = tapAndFollow(Screens.view(detail, "iv_gym_vr"));
        assertEquals("暂无门店VR展示", text(empty, "tv_no_data"));
    }

    @Test
    public void logoutReturnsToTheLogin() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        WebJobsTest.settingsRow(settings, "退出登录").performClick();
        MineJobsTest.tapOnDialog("确定");
        // Confirming logout opens the phone login screen and clears AppConfig.loggedIn.
        assertEquals("PhoneLoginActivity", follow().getClass().getSimpleName());
        assertFalse(AppConfig.loggedIn);
    }

    @Test
    public void avatarChosenFromTheAlbumIsUploaded() throws Exception {
        // The path is kept so the uploaded bytes can be compared with the file on disk.
        String picture = deviceHasAPicture();
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity info = tapAndFollow(Screens.view(main, "iv_head"));
        Activity avatar = tapAndFollow(MineJobsTest.textView(info, "头像"));
        MineJobsTest.menu(avatar, "submit");
        // The avatar menu's dialog offers the local album. Storage was granted by
        // deviceHasAPicture, so the album opens directly.
        MineJobsTest.tapOnDialog("本地相册");
        choosePicture(avatar);
        // The avatar field is polled until it holds an http URL, since the upload and profile save
        // finish asynchronously.
        assertTrue(Screens.await(() -> MineJobsTest.user().get("avatar").getAsString().startsWith("http"), 10000));
        String url = MineJobsTest.user().get("avatar").getAsString();
        // The URL ends in the user's id and the file name written by deviceHasAPicture, face.jpg.
        // The URL is also the assertion message, so a mismatch prints it.
        assertTrue(url, url.endsWith("/upload/avatar/" + AppConfig.userId + "/face.jpg"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // Comparing every byte with the file on disk shows the avatar went up unchanged.
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(picture)), in.readAllBytes()));
        }
        assertEquals("头像上传成功", toast());
    }

    // ---- the rules and error paths the jobs rest on ----

    @Test
    public void appealWhosePictureFailsToUploadSaysSoAndStaysOpen() throws Exception {
        // The picture is chosen while the server is up; stopping it afterwards makes only the
        // submit's upload fail.
        deviceHasAPicture();
        Activity appeal = appealWithAPicture();
        server.stop(); // the network drops as the picture goes up
        Screens.view(appeal, "btn_submit").performClick();
        // Up to 20 seconds is allowed, because the picture upload has to fail before the failure
        // toast appears.
        assertTrue(Screens.await(() -> "申诉提交失败".equals(toast()), 20000));
        // The last dialog shown must be closed after the failure so the screen is not left
        // blocked. The screen itself stays open for another try.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(appeal.isFinishing());
    }

    @Test
    public void appealWhosePictureCannotBeCompressedSaysSoAndStaysOpen() throws Exception {
        // a picture file that is damaged: too large to send as it is, and not readable as an image
        java.nio.file.Files.write(java.nio.file.Paths.get(deviceHasAPicture()), new byte[200 * 1024]);
        Activity appeal = appealWithAPicture();
        Screens.view(appeal, "btn_submit").performClick();
        assertTrue(Screens.await(() -> "申诉提交失败".equals(toast()), 20000));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(appeal.isFinishing());
    }

    @Test
    public void appealPictureIsListedOnceWhenTheScreenIsShownAgain() throws Exception {
        deviceHasAPicture();
        Activity appeal = appealWithAPicture();
        // away to another app and back again
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(appeal);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(appeal);
        // A second pause and resume must not add the picture again, so the count stays at the
        // picture plus the add tile.
        assertEquals(2, ((RecyclerView) Screens.view(appeal, "rv_pic")).getAdapter().getItemCount());
    }

    @Test
    public void appealSentAgainAfterAFailedSubmitCarriesItsPictureOnce() throws Exception {
        deviceHasAPicture();
        Activity appeal = appealWithAPicture();
        // the picture goes up, then the server fails the appeal once
        java.lang.reflect.Field field = server.getClass().getDeclaredField("http");
        field.setAccessible(true);
        com.sun.net.httpserver.HttpServer http = (com.sun.net.httpserver.HttpServer) field.get(server);
        // The JDK HttpServer sends a request to the context with the longest matching path. This
        // one, at the API base path plus ssg/feedback/appeal, takes the appeal request from the
        // usual handler and answers 500 with no body (length -1). The picture upload still
        // succeeds.
        com.sun.net.httpserver.HttpContext refusal = http.createContext(new URL(AppConfig.apiBaseUrl).getPath() + "ssg/feedback/appeal", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        Screens.view(appeal, "btn_submit").performClick();
        assertTrue(Screens.await(() -> "申诉提交失败".equals(toast()), 20000));
        // Removing the context gives the appeal path back to the usual handler for the second
        // submit.
        http.removeContext(refusal);
        Screens.view(appeal, "btn_submit").performClick();
        assertTrue(Screens.await(appeal::isFinishing, 10000));
        // The record's picture must still decode, so the retry carried the picture uploaded
        // before.
        try (InputStream in = new URL(server.records("feedback").get(0).get("imageUrl").getAsString()).openStream()) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void appealNeedsOneReasonAndText() throws Exception {
        Activity appeal = appealScreen();
        View submit = Screens.view(appeal, "btn_submit");
        CheckBox shareBanned = (CheckBox) Screens.view(appeal, "cb_reason_2");
        CheckBox loginBanned = (CheckBox) Screens.view(appeal, "cb_reason_4");
        // Submit starts disabled, with neither a reason nor text.
        assertFalse(submit.isEnabled());
        shareBanned.setChecked(true);
        assertFalse(submit.isEnabled());
        ((EditText) Screens.view(appeal, "et_reason")).setText("  two words  ");
        assertTrue(submit.isEnabled());
        // The counter counts trimmed text: "  two words  " has 13 characters, but "two words" has
        // 9, shown as 9/100.
        assertEquals("9/100", text(appeal, "tv_reason_count"));
        // one reason at a time; none left checked disables the submit again
        loginBanned.setChecked(true);
        // Checking the fourth reason unchecks the second, so the reasons act as a single choice.
        assertFalse(shareBanned.isChecked());
        loginBanned.setChecked(false);
        assertFalse(submit.isEnabled());
        ((EditText) Screens.view(appeal, "et_reason")).setText("   ");
        shareBanned.setChecked(true);
        // Text of spaces only counts as no text, so submit stays disabled even with a reason
        // checked.
        assertFalse(submit.isEnabled());
    }

    @Test
    public void bindingWithoutTheSignInAppsBindsNothing() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        Activity account = tapAndFollow(WebJobsTest.settingsRow(settings, "账号管理"));
        Screens.view(account, "wechat_row").performClick();
        Screens.settle(300);
        // The first row's sign-in app is not installed here, so tapping it only shows a toast
        // saying so.
        assertEquals("你还未安装微信哦", toast());
        // the sign-in SDK answers that no account was authorised
        Screens.view(account, "xiaomi_row").performClick();
        Screens.settle(500);
        assertEquals("小米账号授权失败", toast());
        // The user's thridIds object still has only its phone key, so neither attempt bound
        // anything.
        assertEquals("[phone]", MineJobsTest.user().getAsJsonObject("thridIds").keySet().toString());
    }

    @Test
    public void avatarWithoutStorageAccessOffersTheAppSettings() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity info = tapAndFollow(Screens.view(main, "iv_head"));
        // Storage is never granted in this test, so choosing the album leads to a permission
        // dialog instead of the album.
        Activity avatar = tapAndFollow(MineJobsTest.textView(info, "头像"));
        MineJobsTest.menu(avatar, "submit");
        Shadows.shadowOf(app()).clearNextStartedActivities();
        MineJobsTest.tapOnDialog("本地相册");
        MineJobsTest.tapOnDialog("去设置");
        Intent opened = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The go-to-settings button opens this app's details page, and the avatar stays the empty
        // string it started as.
        assertEquals("", MineJobsTest.user().get("avatar").getAsString());
    }

    // ---- helpers ----

    private static Activity appealScreen() throws Exception {
        // Reaches the appeal screen the way a user does: the mine tab, then settings, account
        // management and the appeal row. Each step uses the screen the previous tap opened.
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        Activity account = tapAndFollow(WebJobsTest.settingsRow(settings, "账号管理"));
        return tapAndFollow(Screens.view(account, "appeal_row"));
    }

    /** The appeal screen with a reason, its text and one picture chosen in the album. */
    private static Activity appealWithAPicture() throws Exception {
        // Takes the main appeal test's steps without its layout checks: the second reason, its
        // text, the add tile, then the album. The pause and resume that follow are what the screen
        // sees on return, leaving one picture ready to submit.
        Activity appeal = appealScreen();
        ((CheckBox) Screens.view(appeal, "cb_reason_2")).setChecked(true);
        ((EditText) Screens.view(appeal, "et_reason")).setText("I shared my own video");
        RecyclerView pictures = rows((RecyclerView) Screens.view(appeal, "rv_pic"));
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        Screens.settle(300);
        choosePicture(appeal);
        // back from the album, the screen is shown again
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(appeal);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(appeal);
        return appeal;
    }

    /** A picture in the device's media store, as the album lists it; its path. */
    private static String deviceHasAPicture() throws Exception {
        // Storage is granted here, so a test that calls this opens the album without a permission
        // prompt.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 400×300 solid blue bitmap is written as a JPEG at quality 90 to face.jpg in the app's
        // files directory. The same size and MIME type go into the media row, so the album lists
        // it as this image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        java.io.File file = new java.io.File(app().getFilesDir(), "face.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The media rows are static and shared between tests. Clearing them leaves exactly one
        // picture, which choosePicture relies on when it waits for a single tile.
        app.editor.PictureJobsTest.Media.images.clear();
        app.editor.PictureJobsTest.Media.images.add(new Object[]{file.getPath(), 400, 300, "image/jpeg"});
        // Registering the provider under the authority "media" lets the album's queries reach
        // these rows.
        org.robolectric.Robolectric.setupContentProvider(app.editor.PictureJobsTest.Media.class, "media");
        return file.getPath();
    }

    /** The album the screen opened for a result: its picture ticked and confirmed, the result handed back. */
    private static void choosePicture(Activity screen) throws Exception {
        // The album's intent is kept so its result can be delivered back against the same request.
        android.content.Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity album = Screens.open(pick);
        RecyclerView grid = (RecyclerView) Screens.view(album, "rv_media");
        // The grid fills asynchronously. Waiting for one row means the picture from
        // deviceHasAPicture is listed.
        Screens.await(() -> rows(grid).getChildCount() == 1, 5000);
        Screens.view(grid.getChildAt(0), "iv_select").performClick();
        Screens.settle(300);
        // Ticking the tile's selection mark and then the ok area confirms the choice, which must
        // finish the album.
        Screens.view(album, "v_ok_area").performClick();
        Screens.settle(300);
        assertTrue(album.isFinishing());
        // Robolectric does not pass a finished activity's result to its caller. The album's result
        // code and intent are delivered to the screen by hand, then given half a second to be
        // handled.
        Shadows.shadowOf(screen).receiveResult(pick, Shadows.shadowOf(album).getResultCode(), Shadows.shadowOf(album).getResultIntent());
        Screens.settle(500);
    }

    /** Lays a list out at a phone's size when its screen leaves it none, so that its rows exist. */
    private static RecyclerView rows(RecyclerView list) {
        // A list that already has children keeps its screen's own layout. Otherwise it is measured
        // at exactly 1080 by 1200 pixels and laid out at the origin, which creates its rows.
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1200);
        }
        return list;
    }

    /** Each tile of the list is shown whole in the window. */
    private static void tilesShownWhole(RecyclerView list) {
        // Only attached children are checked, so the check covers the tiles the list has laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(Screens.shownWhole(list.getChildAt(i)));
        }
    }

    /**
     * The switch row's second child is the control itself. After the click, a 300 ms settle lets
     * the change go out before the next check.
     */
    private static void toggle(View switchRow) {
        ((ViewGroup) switchRow).getChildAt(1).performClick();
        Screens.settle(300);
    }

    /** The tip shown on a settings row. */
    private static String tip(View row) {
        // The tip is the row's second child, read as a TextView. A row built any other way fails
        // here with a cast error.
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }
}
