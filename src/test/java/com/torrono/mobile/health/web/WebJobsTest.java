/*
 * Walks from the main screen's mine tab through settings into the web screen, checks the URL it
 * loads, then calls the page's JavaScript bridge objects directly as the page would. Sharing
 * copies a link through the share dialog, paying goes through the channel dialog to the server and
 * back into the page's callback, and closing finishes the screen. Other tests check which links
 * the WebViewClient hands to a browser intent, and drive a popup page's share bridge from a
 * background thread. Static helpers find views by their text in the decor tree and post JSON to
 * the test server.
 */
package com.torrono.mobile.health.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.WebViewDialogFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.web.bridge.PayInteractor;
import app.web.bridge.WebAppInterface;

/** The web screen from the settings list, and its JavaScript bridge called as the page calls it. */
public class WebJobsTest extends AppTest {

    @Test
    public void pageLoadsAndItsBridgeSharesPaysUnpaidAndCloses() throws Exception {
        // Each call walks the whole path from the main screen again, so this test starts from a
        // fresh web screen.
        Activity web = markPage();

        ShadowWebView page = Shadows.shadowOf((WebView) Screens.view(web, "webView_main"));
        // The user id is checked separately below because only the start of the query is fixed
        // here.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith(AppConfig.toMarkUrl + "?&appCode=YOUR_APP_CODE&"));
        assertTrue(page.getLastLoadedUrl().contains("&userId=" + AppConfig.userId));
        WebAppInterface android = (WebAppInterface) page.getJavascriptInterface("Android");
        // getUserInfo returns a JSON string, so it is parsed before its userId field is compared.
        assertEquals(AppConfig.userId, JsonParser.parseString(android.getUserInfo()).getAsJsonObject().get("userId").getAsString());

        // share: the dialog's copy-link button puts the page's link on the clipboard
        android.shareWithInfo("{\"title\":\"Week plan\",\"url\":\"http://127.0.0.1/plan\"}");
        // The bridge call only asks for the dialog, so the wait lets it appear before
        // getLatestDialog reads it.
        Screens.settle(300);
        // The button id is looked up by name at run time, as Screens.view does for the other
        // views.
        ShadowDialog.getLatestDialog().findViewById(web.getResources().getIdentifier("share_copy_link", "id", web.getPackageName())).performClick();
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is stored in the clip as a URI item, so it is read with getUri rather than as
        // text.
        assertEquals("http://127.0.0.1/plan", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());

        // pay: the channel chosen places an order on the server; the payment SDK answers unpaid,
        // and the page is told so through its callback
        ((PayInteractor) page.getJavascriptInterface("Pay")).goPay("{\"code\":\"sku-9\",\"realPrice\":990}");
        // Lets the channel dialog open before its row is found by its label.
        Screens.settle(300);
        // row climbs from the label to its clickable ancestor, so the click reaches the channel
        // row's own listener.
        row(ShadowDialog.getLatestDialog(), "支付宝支付").performClick();
        // String.valueOf turns a null last URL into "null", so polling before anything has loaded
        // fails the check instead of throwing.
        assertTrue(Screens.await(() -> String.valueOf(page.getLastLoadedUrl()).startsWith("javascript:PayCallback.onPayResult"), 10000));
        // The result JSON is passed as a string literal inside the javascript: URL, so its quotes
        // appear backslash-escaped.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("\\\"code\\\":-1"));
        // The order list is read back from the server to check that the order placed for sku-9
        // ended up closed.
        JsonObject orders = post("ssg/mall/order/list-my-order", "{}");
        assertTrue(orders.toString(), orders.toString().contains("\"skuCode\":\"sku-9\"") && orders.toString().contains("\"status\":\"closed\""));

        android.closePopViewAction();
        assertTrue(web.isFinishing());
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowser() throws Exception {
        Activity web = markPage();
        WebView view = (WebView) Screens.view(web, "webView_main");
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        // Earlier starts on the way to the web screen are cleared, so the next started activity
        // read below is the browser one.
        Shadows.shadowOf(app()).clearNextStartedActivities();

        // the app's own page opens in the screen, another site's in the browser
        assertFalse(client.shouldOverrideUrlLoading(view, AppConfig.commentUrl));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://www.example.org/news"));
        Intent browser = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/news", browser.getDataString());
    }

    @Test
    public void webPopupSentOnEnteringOpensAndItsPageShares() throws Exception {
        // The popup list is put just after the catalogue's first opening brace, so it becomes the
        // first field of the top-level object.
        serveCatalogue(catalogue -> catalogue.replaceFirst("\\{", "{\"popups\": [{\"id\": \"p1\", \"type\": \"app_enter\","
                + " \"pageType\": \"url\", \"pagePath\": \"http://127.0.0.1/news\"}],"));
        // The flag is reset so the main screen asks for the entering popup again in this test.
        AppConfig.hasRequestedEnterPopup = false;
        FragmentActivity main = toMain();
        // The popup is made asynchronously, so the test polls until a popup fragment with a view
        // exists.
        assertTrue(Screens.await(() -> webPopup(main) != null, 10000));
        WebView page = (WebView) webPopup(main).getView();
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith("http://127.0.0.1/news?"));

        // the page calls the share bridge on its own thread; the dialog's copy-link button copies
        Object android = Shadows.shadowOf(page).getJavascriptInterface("Android");
        // The bridge object is reached by reflection because only its runtime class is known here;
        // setAccessible allows the call even if that class is not public.
        java.lang.reflect.Method share = android.getClass().getMethod("shareWithInfo", String.class);
        share.setAccessible(true);
        Thread bridge = new Thread(() -> {
            try {
                share.invoke(android, "{\"title\":\"News\",\"url\":\"http://127.0.0.1/news\"}");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        bridge.start();
        // Joining before settling makes sure the bridge call has finished, so any work it posts to
        // the UI is queued before the wait.
        bridge.join();
        Screens.settle(300);
        ShadowDialog.getLatestDialog().findViewById(main.getResources().getIdentifier("share_copy_link", "id", main.getPackageName())).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/news", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
    }

    /** The web popup that a tab of the main screen shows, once its page is made. */
    private static Fragment webPopup(FragmentActivity main) {
        // Only the child fragments of each top-level fragment are searched, and a popup counts
        // only once its view exists, so the caller can cast getView to the page.
        return main.getSupportFragmentManager().getFragments().stream()
                .flatMap(tab -> tab.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof WebViewDialogFragment && f.getView() != null).findFirst().orElse(null);
    }

    /** The web screen opened from the settings list's mark row. */
    private Activity markPage() throws Exception {
        // Order matters: the mine tab must be shown before its settings button can be found.
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        return tapAndFollow(settingsRow(settings, settings.getString(R.string.mine_to_mark)));
    }

    /** The settings list's row that shows the text, scrolled into view. */
    public static View settingsRow(Activity settings, String text) {
        RecyclerView list = (RecyclerView) Screens.view(settings, "grid_view");
        // The list is scrolled one position at a time because a row that is off screen has no view
        // to search.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Screens.settle(100);
            View hit = find(list, text);
            if (hit != null) {
                // The hit only proves that the text is on screen; the returned view is the
                // clickable ancestor found by row over the whole window.
                return row(settings, text);
            }
        }
        // Reached when no position in the adapter shows the text, including for an empty list.
        throw new AssertionError("no row " + text);
    }

    /** The clickable row that shows the text. */
    static View row(Object where, String text) {
        // Only an Activity or a Dialog is accepted; any other object fails the cast.
        View root = where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : ((Dialog) where).getWindow().getDecorView();
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no row " + text);
        }
        // Climbing stops at the first ancestor with a click listener, or at the top view whose
        // parent is not a View, which is then returned even if it cannot be clicked.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    /**
     * Depth-first search in child order; the first TextView whose characters equal the text wins,
     * and null means no match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    static JsonObject post(String path, String body) throws Exception {
        // The port comes from the shared test server, and every path is placed under /api/.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path).openConnection();
        // Turning on output makes the request a POST that carries the body.
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // An error status makes getInputStream throw, and a reply that is not a JSON object fails
        // in getAsJsonObject, so either case ends the test.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
