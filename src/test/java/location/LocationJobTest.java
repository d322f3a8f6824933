/*
 * Walks the home tab's locate button through refused and then granted location permission. While
 * permission is refused, the first tap explains and asks; a second tap offers a dialog that opens
 * settings. Once both location permissions are granted, a simulated GPS fix is turned into a
 * cached location whose city is checked. The two dialog helpers find views by their text in a
 * dialog's window.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The home tab's locate button: permission help while location is refused, the city once it is allowed. */
public class LocationJobTest extends AppTest {

    @Test
    public void refusedLocationLeadsToSettingsAndAllowedLocationFindsTheCity() throws Exception {
        // GPS is enabled on the shadow location manager so the locate request has a provider to
        // use.
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity main = toMain();
        View locate = Screens.view(main, "tv_locate");

        // not allowed: the explanation, then the request, which is refused
        locate.performClick();
        tap(ShadowDialog.getLatestDialog(), "好的");
        Screens.settle(300);
        // refused once: the next tap offers the app's settings instead of asking again
        locate.performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(text(settings, "需要定位权限"));
        // Clearing earlier started activities makes the next one read the settings screen, not
        // anything started during startup.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        tap(settings, "去设置");
        Intent opened = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        // Either an explicit component or the app-details settings action is accepted; the
        // intent's text is the failure message.
        assertTrue(opened.toString(), opened.getComponent() != null || Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(opened.getAction()));

        // allowed: a fix is turned into the city by the server's geocoder
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With both permissions granted, the tap starts locating instead of showing a dialog.
        locate.performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.05);
        // The simulated fix is delivered to the location manager's listeners.
        Shadows.shadowOf(lm).simulateLocation(fix);
        // Waits up to ten seconds for the helper to cache a location, since turning the fix into a
        // city is asynchronous.
        assertTrue(Screens.await(() -> LocationHelper.getInstance().getCachedLocation() != null, 10000));
        assertEquals("Harbour City", LocationHelper.getInstance().getCachedLocation().getCity());
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the string,
     * ignoring case.
     */
    private static boolean text(Dialog dialog, String text) {
        ArrayList<View> hits = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
        return !hits.isEmpty();
    }

    /**
     * Takes the first match and climbs its parents to the nearest one with a click listener,
     * stopping at the root. If nothing matches, hits.get(0) throws.
     */
    private static void tap(Dialog dialog, String text) {
        ArrayList<View> hits = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
        View view = hits.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
