package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.common.AppConfig;

import org.junit.Test;

import java.util.Calendar;

import ble.StandInWatch;

/** Data sync: data tab -> 绑定 -> bind; the watch's days go through the app's record parsing to the server. */
public class WatchSyncTest extends WatchJobs {
    @Test
    public void syncTakesTheWatchDaysToTheServer() throws Exception {
        Calendar today = Calendar.getInstance();
        int[] slots = new int[144];
        slots[60] = 1200;
        slots[61] = 800;
        slots[3] = 0xF000 | 3 << 8;
        String day = StandInWatch.day(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        watch.steps.put(day, slots);
        int[][] vitals = new int[48][4];
        vitals[2] = new int[]{72, 135, 85, 97}; // 01:00: heart rate, blood pressure 135/85, oxygen
        watch.vitals.put(day, vitals);
        FragmentActivity main = toMain();
        tab(main, "nav_data");
        Activity settings = tapAndFollow(Screens.view(main, "btn_bind"));
        bind(settings);

        assertTrue("synced " + frames(), Screens.await(() -> days(0x21) == 7 && watch.framesOf(0x09).size() >= 3, 20000));
        // a week back from today, day by day: steps and sleep, then vitals
        assertEquals(frames(), 7, days(0x20));
        assertEquals(frames(), 7, days(0x21));
        // and the records parsed from them went up in one upload
        JsonObject last = post("scyd/wristband/get-last-sync-time", "{\"userId\":\"" + AppConfig.userId + "\"}");
        assertTrue(last.toString(), last.getAsJsonObject("data").get("syncs").getAsInt() >= 1);
        // the data tab shows the day's steps
        Screens.settle(2500);
        Screens.show(main);
        assertEquals("2000", ((TextView) Screens.view(main, "tv_step")).getText().toString());
        // the blood pressure stays systolic over diastolic on the server and on its detail
        assertTrue(server.records("watchSyncs").toString().contains("\"diastolic\":85,\"systolic\":135"));
        Activity pressure = tapAndFollow(Screens.view(main, "blood_pressure_chart"));
        assertTrue(Screens.await(() -> "135/85".equals(((TextView) Screens.view(pressure, "txt_max")).getText().toString()), 10000));
    }

    /** The distinct days asked for in day requests (command, 5 bytes: 1, year, month, day). */
    private long days(int command) {
        return watch.framesOf(command).stream().filter(f -> f[1] == 5 && f[3] == 1)
                .map(f -> java.util.Arrays.toString(java.util.Arrays.copyOfRange(f, 4, 8))).distinct().count();
    }
}
