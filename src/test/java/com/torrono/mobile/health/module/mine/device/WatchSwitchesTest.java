package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import org.junit.Test;

/**
 * The screen-on switch and the message switches, from the watch settings screen: each toggle is
 * written in the watch's screen (0x02) or function switch (0x09) frame and held by the watch.
 */
public class WatchSwitchesTest extends WatchJobs {
    @Test
    public void screenOnAndMessageSwitchesReachTheWatch() throws Exception {
        FragmentActivity main = toMain();
        Activity settings = bindWatch(main);
        Screens.settle(500);

        // raise to wake: the first setting byte of the screen frame
        Activity screenOn = tapAndFollow(row(settings, "抬腕亮屏"));
        CompoundButton wake = (CompoundButton) Screens.view(screenOn, "switcher");
        assertFalse(wake.isChecked());
        wake.setChecked(true);
        Screens.settle(300);
        assertEquals(frames(), 1, watch.screenOn[0]);
        assertEquals("已开启", ((TextView) Screens.view(screenOn, "switcher_text")).getText().toString());

        // message notices: the master switch is the second byte, QQ and WeChat are flag bits
        Activity reminders = tapAndFollow(row(settings, "消息提醒"));
        Activity messages = tapAndFollow(row(reminders, "消息通知"));
        CompoundButton master = (CompoundButton) Screens.view(messages, "sw");
        master.performClick();
        Screens.settle(1000);
        assertEquals(frames(), 1, watch.screenOn[1]);
        itemSwitch(messages, "item_qq").performClick();
        Screens.settle(1000);
        itemSwitch(messages, "item_wx").performClick();
        Screens.settle(1000);
        assertEquals(frames(), 0x18, watch.flags[0] & 0x18);
        assertTrue(WatchStatus.boundDevice.qqNotify);

        // the link drops: the master switch goes back and nothing more reaches the watch
        WatchStatus.isConnected = false;
        int sent = watch.received.size();
        master.performClick();
        Screens.settle(300);
        assertTrue(master.isChecked());
        assertEquals(sent, watch.received.size());
    }

    @Test
    public void messageSwitchDraggedOverReachesTheWatch() throws Exception {
        FragmentActivity main = toMain();
        Activity settings = bindWatch(main);
        Screens.settle(500);
        Activity reminders = tapAndFollow(row(settings, "消息提醒"));
        Activity messages = tapAndFollow(row(reminders, "消息通知"));
        Screens.view(messages, "sw").performClick();
        Screens.settle(1000);
        // a thumb dragged across ends in setChecked, with no click
        ((CompoundButton) itemSwitch(messages, "item_qq")).setChecked(true);
        Screens.settle(1000);
        assertTrue(WatchStatus.boundDevice.qqNotify);
        assertEquals(frames(), 0x10, watch.flags[0] & 0x10);
    }

    private static View itemSwitch(Activity messages, String item) {
        return Screens.view(Screens.view(messages, item), "sw");
    }
}
