/*
 * Follows a game-centre sign-in for an account with no phone. toLogin walks the launcher screens
 * to the phone login, signInWithMi opens the bind screen, requestCode and enterCode fill it in,
 * and user reads the account back from the server over HTTP. The two tests differ only in the code
 * entered. The right code binds the phone and reaches the main screen; a changed code leaves the
 * screen open and the account unbound.
 */
package com.torrono.mobile.health.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Binding a phone to an account first signed in with a game-centre account that has none. */
public class BindPhoneJobsTest extends AppTest {
    /**
     * The phone both tests bind; the server's code is looked up by this number.
     */
    private static final String BIND_PHONE = "13900139000";

    @Test
    public void signInWithoutPhoneBindsThePhoneAndReachesMain() throws Exception {
        Activity login = toLogin();
        Activity bind = signInWithMi(login, "mi-5001");
        // The account id reaches the bind screen in the login_bean extra and is used afterwards to
        // read the account.
        String uid = ((PhoneLoginActivity.LoginBean) bind.getIntent().getSerializableExtra("login_bean")).uid;
        String code = requestCode(bind);
        enterCode(bind, code);
        // The bind screen finishing within 10000 ms is the sign that binding succeeded.
        assertTrue("bind screen stays", Screens.await(bind::isFinishing, 10000));

        ShadowActivity shadow = Shadows.shadowOf(bind);
        // Robolectric does not hand a finished activity's result back to its caller. The bind
        // screen's result is therefore delivered to the login screen by hand, and the login screen
        // then opens the main screen.
        Shadows.shadowOf(login).receiveResult(bind.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Activity main = follow();
        assertEquals("com.torrono.mobile.health.MainActivity", main.getClass().getName());
        // The server keeps the linked ids under this key, spelled as it is.
        JsonObject ids = user(uid).getAsJsonObject("thridIds");
        assertEquals(BIND_PHONE, ids.get("phone").getAsString());
        assertEquals("mi-5001", ids.get("xiaomi").getAsString());
    }

    @Test
    public void wrongCodeKeepsTheScreenAndBindsNothing() throws Exception {
        Activity bind = signInWithMi(toLogin(), "mi-5002");
        String uid = ((PhoneLoginActivity.LoginBean) bind.getIntent().getSerializableExtra("login_bean")).uid;
        String code = requestCode(bind);
        // Only the first digit changes, so the code is surely wrong: a code starting with 1 gets
        // 2, and any other gets 1. For example, 4821 becomes 1821 and 1234 becomes 2234.
        enterCode(bind, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        // 2000 ms for the server's answer and its toast.
        Screens.settle(2000);

        // The app's toast has its own view, and the message is in its tv_toast text.
        assertEquals("验证码错误", ((TextView) Screens.view(ShadowToast.getLatestToast().getView(), "tv_toast")).getText().toString());
        assertFalse(bind.isFinishing());
        // The account gained no phone key.
        assertNull(user(uid).getAsJsonObject("thridIds").get("phone"));
    }

    /** The launcher followed to the login screen: privacy consent, start video, guide. */
    private static Activity toLogin() throws Exception {
        Activity activity = Screens.open(new Intent(app(), SplashActivity.class));
        // Each pass handles the current launcher screen, then follows to the next one it starts,
        // until the phone login shows.
        while (!(activity instanceof PhoneLoginActivity)) {
            Screens.show(activity);
            if (activity instanceof SplashActivity) {
                Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager()
                        .findFragmentByTag("PrivacyProtocolDescriptionDialog");
                // On a given pass the privacy dialog may not be added or laid out yet; the loop
                // then just follows on.
                if (dialog != null && dialog.getView() != null) {
                    Screens.view(dialog.getView(), "btn_agree").performClick();
                }
            } else if (activity instanceof StartVideoActivity) {
                Screens.view(activity, "skipButton").performClick();
            } else if (activity instanceof GuideActivity) {
                androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) Screens.view(activity, "guide_view_pager");
                // The start button is on the guide's last page, so the pager jumps there without
                // animation first.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                Screens.settle(500);
                Screens.view(activity, "tv_guide_start").performClick();
            }
            activity = follow();
        }
        return activity;
    }

    /** Agrees to the terms and taps the game-centre sign-in, which opens the bind screen. */
    private static Activity signInWithMi(Activity login, String miUid) throws Exception {
        ((CheckBox) Screens.view(login, "agree_checkbox")).setChecked(true);
        // The platform's sign-in is told which account to return before the icon is tapped.
        MiCommplatform.signIn(miUid, "Runner");
        Activity bind = tapAndFollow(Screens.view(login, "mi_login_icon"));
        // A game account without a phone has to lead to the bind screen.
        assertEquals(LoginBindPhoneActivity.class, bind.getClass());
        return bind;
    }

    private static String requestCode(Activity bind) {
        EditText phone = (EditText) Screens.view(bind, "edt_phone_number");
        // the user taps into the field (Robolectric keeps the activity's focus itself)
        phone.requestFocus();
        Shadows.shadowOf(bind).setCurrentFocus(phone);
        phone.setText(BIND_PHONE);
        Screens.view(bind, "tv_request_validation_code").performClick();
        // Waits up to 10000 ms for the server to record a code for the number, then returns that
        // code.
        Screens.await(() -> server.codeFor(BIND_PHONE) != null, 10000);
        return server.codeFor(BIND_PHONE);
    }

    private static void enterCode(Activity bind, String code) {
        ((EditText) Screens.view(bind, "edt_verification_code")).setText(code);
        // btn_ok submits the phone and the code together.
        Screens.view(bind, "btn_ok").performClick();
    }

    /** The account as the server stand-in holds it. */
    private static JsonObject user(String uid) throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("userId", uid);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/user-api/user/get-user-info").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(req.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole response body and returns only its userInfo object.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("userInfo");
    }
}
