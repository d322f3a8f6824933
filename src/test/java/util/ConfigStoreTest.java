package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.ble.PacketCodec;
import app.ble.PrinterCommands;
import ble.BleManager;
import model.ScanDevice;
import model.UserProfileSetting;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigStoreTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        PrinterCommands.setContext(context);
        forgetPrefsEditor();
    }

    /** PrefsHelper keeps the editor of the first application it saw; each test has a new one. */
    @After
    public void forgetPrefsEditor() throws Exception {
        Field editor = PrefsHelper.class.getDeclaredField("editor");
        editor.setAccessible(true);
        editor.set(null, null);
    }

    @Test
    public void pairedWatchIsStoredReadBackAndForgotten() {
        assertNull(ConfigStore.loadDeviceConfig(context));
        ScanDevice device = new ScanDevice();
        device.address = "A:BB:C:DD:E:FF";
        device.name = "WATCH001";
        device.version = "1.0.5";

        ConfigStore.saveDeviceConfig(context, device);
        ScanDevice read = ConfigStore.loadDeviceConfig(context);

        assertEquals("A:BB:C:DD:E:FF", read.address);
        assertEquals("WATCH001", read.name);
        assertEquals("1.0.5", read.version);

        BleManager.getInstance().removeDevice(context);
        assertNull(ConfigStore.loadDeviceConfig(context));
    }

    @Test
    public void profileSentToTheWatchIsKeptForStepCalculations() {
        UserProfileSetting profile = new UserProfileSetting();
        profile.setGender(1);
        profile.setAge(30);
        profile.setHeight(170);
        profile.setWeight(70);

        byte[] frame = PacketCodec.buildBodyMetricsFrame(profile);
        UserProfileSetting stored = ConfigStore.loadUserSteps();

        assertEquals(170, ((frame[6] & 0xFF) << 8) | (frame[5] & 0xFF));
        assertEquals(70, stored.getWeight());
        assertEquals(170, stored.getHeight());
        assertEquals(30, stored.getAge());
    }
}
