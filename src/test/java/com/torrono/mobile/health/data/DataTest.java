package com.torrono.mobile.health.data;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.bean.request.AddBodyFatDataRequest;
import com.torrono.mobile.health.bean.request.WatchDataSyncRequest;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ble.StandInRope;


/** What the data tab's job tests share: records uploaded the way the app uploads them, and reading its screens. */
public abstract class DataTest extends AppTest {

    /** The system's task list shows the screen on top, as it does for the screen in front. */
    static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        Shadows.shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    /**
     * The rope stand-in in Robolectric's Bluetooth, switched on and allowed: LE scans hear its
     * advert, and each GATT connection the app opens to it reaches it, offers its service and
     * comes up.
     */
    public static StandInRope ropeInRange() {
        StandInRope rope = new StandInRope();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice device = adapter.getRemoteDevice(StandInRope.ADDRESS);
        Shadows.shadowOf(device).setName(StandInRope.NAME);
        Shadows.shadowOf(adapter.getBluetoothLeScanner()).addScanResult(rope.advert(device));
        Shadows.shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = Shadows.shadowOf(gatt);
            link.addDiscoverableService(rope.service);
            link.setGattCallback(rope.link(gatt, link.getGattCallback()));
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> link.notifyConnection(StandInRope.ADDRESS));
        });
        return rope;
    }

    /** Waits for the condition with the clock going on, so that work the app delays on its own threads runs. */
    public static boolean awaitTicking(java.util.function.BooleanSupplier condition, long millis) {
        return Screens.await(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, millis);
    }

    static WatchDataSyncRequest.StepCountInfoDOsBean step(int hour, int steps, float metres) {
        WatchDataSyncRequest.StepCountInfoDOsBean bean = new WatchDataSyncRequest.StepCountInfoDOsBean();
        bean.setTimestamp(todayAt(hour));
        bean.setStepCount(steps);
        bean.setDistance(metres);
        bean.setCalorie(steps * 40f);
        return bean;
    }

    static long todayAt(int hour) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    /** A weighing uploaded the way the scale's screen uploads it: weight in hundredths of a kg. */
    static void weigh(int weight) {
        AddBodyFatDataRequest record = new AddBodyFatDataRequest();
        record.setAppCode(AppConfig.appCode);
        record.setUserId(AppConfig.userId);
        record.setWeight(weight);
        record.setFat(235);
        record.setMuscle(2600);
        record.setScore(85);
        record.setBmi(215);
        AtomicBoolean saved = new AtomicBoolean();
        HealthApi2.getInstance().addBodyFatData(record, new HealthApi2.ResultCallback<Object>() {
            @Override
            public void success(Object result) {
                saved.set(true);
            }

            @Override
            public void failure(String errorMessage) {
            }
        });
        assertTrue(Screens.await(saved::get, 10000));
    }

    /** The watch records uploaded the way the app's sync uploads them. */
    static void uploadWatch(WatchDataSyncRequest upload) {
        upload.setAppCode(AppConfig.appCode);
        upload.setUserId(AppConfig.userId);
        AtomicBoolean done = new AtomicBoolean();
        HealthApi2.getInstance().syncWatchData(upload, new HealthApi2.ResultCallback<com.torrono.mobile.health.bean.response.BaseResponseBean<com.torrono.mobile.health.bean.response.WatchDataSyncTimeResponse>>() {
            @Override
            public void success(com.torrono.mobile.health.bean.response.BaseResponseBean<com.torrono.mobile.health.bean.response.WatchDataSyncTimeResponse> result) {
                done.set(true);
            }

            @Override
            public void failure(String errorMessage) {
            }
        });
        assertTrue(Screens.await(done::get, 10000));
    }

    static String text(Activity activity, String id) {
        return text(Screens.view(activity, id));
    }

    /** A request to the server as another user of it would send it; its reply. */
    static JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** How many friend requests the user has received, as the server lists them to that user. */
    static int requestsTo(String userId) {
        JsonObject asked = new JsonObject();
        asked.addProperty("userId", userId);
        try {
            return post("ssg/friend/list-friend-request-message", asked).getAsJsonArray("data").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The list item (its clickable row) that shows the text. */
    static View item(Activity activity, String wanted) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof TextView && view.isShown() && wanted.equals(((TextView) view).getText().toString())) {
                View row = view;
                while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                return clickable(row);
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    /** The first view in the row that reacts to a tap. */
    private static View clickable(View row) {
        List<View> views = new ArrayList<>();
        views.add(row);
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view.hasOnClickListeners()) {
                return view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return row;
    }

    /** Taps the view that shows the text. */
    static void tapText(View root, String wanted) {
        List<View> views = new ArrayList<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof TextView && wanted.equals(((TextView) view).getText().toString())) {
                view.performClick();
                Screens.settle(500);
                return;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("nothing shows " + wanted);
    }

    /** Whether a shown text view of the screen holds exactly that text. */
    static boolean shows(Activity activity, String wanted) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof TextView && view.isShown() && wanted.equals(((TextView) view).getText().toString())) {
                return true;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return false;
    }

    /** The text of a text view, or the texts inside a view group. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.append(text(((android.view.ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return texts.toString();
    }

    static void selectTab(Activity activity, int index) {
        ((TabLayout) Screens.view(activity, "tl_tab")).getTabAt(index).select();
        Screens.settle(500);
    }

    static void page(FragmentActivity main, int index) {
        ((ViewPager) Screens.view(main, "vp_content")).setCurrentItem(index, false);
        Screens.settle(1000);
    }
}
