package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.component.picker.NumberPickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The watch settings, each from the watch settings screen as a user opens it; each setting
 * written is checked as the frame the watch got.
 */
public class WatchSettingsTest extends WatchJobs {
    @Test
    public void eachSettingReachesTheWatch() throws Exception {
        FragmentActivity main = toMain();
        Activity settings = bindWatch(main);
        Screens.settle(500);

        // target steps: the picker's 12 goes to the server and into the watch's target frame
        Activity target = tapAndFollow(row(settings, "目标步数"));
        ((NumberPickerView) Screens.view(target, "picker_step")).setValue(12);
        Screens.view(target, "btn_enter").performClick();
        Screens.settle(300);
        assertEquals(frames(), 12000, (watch.target[3] & 0xFF) + ((watch.target[4] & 0xFF) << 8) + ((watch.target[5] & 0xFF) << 16));

        // timed measuring: the switch turns the heart and temperature timers off on the watch
        Activity timing = tapAndFollow(row(settings, "定时测量"));
        CompoundButton timed = (CompoundButton) Screens.view(timing, "sw");
        assertTrue(timed.isChecked());
        timed.setChecked(false);
        Screens.settle(300);
        assertFalse(watch.timedHeart);
        assertFalse(watch.timedTemperature);

        // message reminders: do-not-disturb, long sit and alarms
        Activity reminders = tapAndFollow(row(settings, "消息提醒"));
        Activity disturb = tapAndFollow(row(reminders, "勿扰模式"));
        ((CompoundButton) Screens.view(disturb, "sw")).setChecked(true);
        Screens.settle(300);
        assertEquals(frames(), 1, watch.disturb[15]);
        Activity longSit = tapAndFollow(row(reminders, "久坐提醒"));
        ((CompoundButton) Screens.view(longSit, "sw")).setChecked(true);
        Screens.settle(300);
        // on, every day, every 60 minutes (sent in fives)
        assertEquals(1, watch.longSit[0]);
        assertEquals(12, watch.longSit[4]);

        // alarms: the watch holds none, so the three default alarms (07:00, 14:00, 22:00) go to it
        tapAndFollow(row(reminders, "闹钟提醒"));
        assertEquals(frames(), 7, watch.alarms[1]);
        assertEquals(14, watch.alarms[5]);
        assertEquals(22, watch.alarms[9]);
        assertEquals(-1, watch.alarms[12]);

        // dial centre: the server's dials for this model; the one picked goes to the watch by code
        Activity dials = tapAndFollow(row(settings, "表盘设置"));
        RecyclerView grid = (RecyclerView) Screens.view(dials, "rv_list");
        Screens.await(() -> grid.getChildCount() == 2, 5000);
        grid.getChildAt(1).performClick();
        Screens.view(dials, "btn_apply").performClick();
        Screens.settle(300);
        byte[] dial = watch.framesOf(0x2d).get(0);
        assertEquals(frames(), 2, dial[3]);
        assertEquals(4, dial[4]);

        // customised dials: the ones made earlier are listed from the server
        post("scyd/wristband/create-dial", "{\"userId\":\"" + AppConfig.userId + "\",\"deviceModel\":\"S5-W01\","
                + "\"templateId\":\"diy1\",\"templateUrl\":\"img/diy1.png\",\"imageUrl\":\"img/mine1.png\"}");
        Activity mine = tapAndFollow(Screens.view(dials, "btn_my_customized"));
        RecyclerView made = (RecyclerView) Screens.view(mine, "rv_list");
        assertTrue(Screens.await(() -> made.getAdapter() != null && made.getAdapter().getItemCount() == 1, 5000));

        // factory reset, confirmed: the alarms are emptied, the data cleared and the settings restored
        row(settings, "恢复出厂设置").performClick();
        Screens.settle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.view(confirm.getWindow().getDecorView(), "btn_positive").performClick();
        Screens.settle(500);
        assertEquals(frames(), 2, watch.framesOf(0x26).size());
        assertEquals(-1, watch.alarms[1]);
        assertFalse(WatchStatus.isConnected);
    }
}
