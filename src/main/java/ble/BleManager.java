package ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import bleerror.ScanError;
import callback.ApiCallback2;
import error.ApiError;
import model.ScanDevice;
import util.ConfigStore;

/**
 * Stand-in for the Bluetooth link to the watch. No watch can be reached here: a scan finds
 * nothing and completes after its timeout (or fails when Bluetooth is off), a connection never
 * comes up, and a command sent with a callback fails with "not connected". Keyed reply callbacks
 * are kept, but no reply ever arrives for them.
 */
public class BleManager {
    public static final int ERROR_NOT_CONNECTED = 1;
    public static final int ERROR_BLUETOOTH_OFF = 2;

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, ApiCallback2> callbacks = new HashMap<>();
    private long scanTimeout = 10000;
    private int scanMode;
    private Runnable pendingScanEnd;
    private String address;

    private BleManager() {
    }

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public BleManager setScanTimeout(long timeoutMillis) {
        scanTimeout = timeoutMillis;
        return this;
    }

    public BleManager setScanMode(int mode) {
        scanMode = mode;
        return this;
    }

    public void startScan(Context context, final ScanCallback callback) {
        stopScan();
        if (!isEnabled()) {
            handler.post(() -> callback.onScanFailed(new ScanError(ERROR_BLUETOOTH_OFF, "bluetooth is off")));
            return;
        }
        pendingScanEnd = callback::onScanCompleted;
        handler.postDelayed(pendingScanEnd, scanTimeout);
    }

    public void stopScan() {
        if (pendingScanEnd != null) {
            handler.removeCallbacks(pendingScanEnd);
            pendingScanEnd = null;
        }
    }

    public void connect(String address) {
        this.address = address;
    }

    /**
     * Connects to the watch stored by ConfigStore, if there is one.
     */
    public void autoConnect(Context context) {
        ScanDevice device = ConfigStore.loadDeviceConfig(context);
        if (device != null) {
            connect(device.address);
        }
    }

    /**
     * Forgets the stored watch and drops the link to it.
     */
    public void removeDevice(Context context) {
        ConfigStore.saveDeviceConfig(context, null);
        disconnect();
    }

    public void disconnect() {
        address = null;
        cancelPending();
    }

    public void release() {
        stopScan();
        disconnect();
        callbacks.clear();
    }

    public void stop() {
        stopScan();
        cancelPending();
    }

    public void stopSync() {
        cancelPending();
    }

    public void cancelSync() {
        cancelPending();
    }

    public void cancel() {
        cancelPending();
    }

    /**
     * Drops failure reports not yet delivered.
     */
    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
        pendingScanEnd = null;
    }

    public void send(byte[] data) {
        // No link: the frame goes nowhere.
    }

    public void sendWithCallback(byte[] data, final ApiCallback2 callback) {
        if (callback != null) {
            handler.post(() -> callback.onError(new ApiError(ERROR_NOT_CONNECTED, "watch not connected")));
        }
    }

    public void addCallback(String key, ApiCallback2 callback) {
        callbacks.put(key, callback);
    }

    public void removeCallback(String key) {
        callbacks.remove(key);
    }
}
