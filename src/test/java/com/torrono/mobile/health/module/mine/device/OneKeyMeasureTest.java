package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.health.Screens;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.Duration;

/** One-key measuring: watch settings -> 一键测量 -> tap the dial; the watch's reading is shown. */
public class OneKeyMeasureTest extends WatchJobs {
    @Test
    public void oneKeyMeasureShowsTheWatchReading() throws Exception {
        FragmentActivity main = toMain();
        Activity settings = bindWatch(main);
        // Lets the settings screen finish its startup work after binding, before its rows are
        // tapped.
        Screens.settle(500);
        Activity measure = tapAndFollow(row(settings, "一键测量"));
        // the dial answers a touch inside its inner circle
        View dial = Screens.view(measure, "view_measure");
        // The touch lands at half the dial's width and height, the centre of its inner circle;
        // only an ACTION_DOWN is sent.
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f, dial.getHeight() / 2f, 0));
        Screens.settle(300);
        // idleFor advances the paused main looper's clock by 31 seconds and runs every task posted
        // for that span, so the timed measurement runs without real waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Screens.settle(1500);
        Screens.show(measure);
        assertEquals("72", ((TextView) Screens.view(measure, "tv_heart_rate")).getText().toString());
        assertEquals("121", ((TextView) Screens.view(measure, "tv_pressure_high")).getText().toString());
        assertEquals("79", ((TextView) Screens.view(measure, "tv_pressure_low")).getText().toString());
        // Exactly one frame of type 0x21 must match both byte filters; frames() is the failure
        // message, so a wrong count shows what the watch got.
        assertEquals(frames(), 1, watch.framesOf(0x21).stream().filter(f -> f[1] == 1 && f[3] == 5).count());
    }
}
