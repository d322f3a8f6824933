// Stand-in for the watch Bluetooth SDK's link manager (the SDK is not served by any registry
// here). The radio is StandInWatch: a scan finds it while it is in range, connect reaches it at
// its address, and each packet the app writes goes to it. What it answers to a whole frame is
// handed, packet by packet, to the app's own PacketDecoder; a complete result goes to the callback
// the frame was written with, or, for a frame written without one, to the keyed callbacks. The link's connection changes are told
// the way the app reads them: WatchStatus.isConnected and a WatchConnectStateChangedEvent.
package ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torrono.mobile.health.bean.event.WatchConnectStateChangedEvent;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner.ScanRecord;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ble.PacketDecoder;
import app.ble.ParseResult;
import bleerror.ScanError;
import callback.ApiCallback2;
import error.ApiError;
import model.ScanDevice;
import util.ConfigStore;

public class BleManager {
    public static final int ERROR_NOT_CONNECTED = 1;
    public static final int ERROR_BLUETOOTH_OFF = 2;

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, ApiCallback2> callbacks = new LinkedHashMap<>();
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
        if (StandInWatch.get().inRange) {
            handler.post(() -> callback.onDeviceFound(BluetoothAdapter.getDefaultAdapter()
                    .getRemoteDevice(StandInWatch.ADDRESS), -60, new ScanRecord(new byte[0])));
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

    /** Reaches the watch when it is in range at that address; otherwise nothing comes up. */
    public void connect(String address) {
        if (address == null || !address.equals(StandInWatch.ADDRESS) || !StandInWatch.get().inRange) {
            return;
        }
        handler.post(() -> {
            // a link already up is not announced twice
            if (address.equals(this.address) && WatchStatus.isConnected) {
                return;
            }
            this.address = address;
            WatchStatus.isConnected = true;
            WatchStatus.isReady = false;
            EventBus.getDefault().post(new WatchConnectStateChangedEvent());
        });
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
        cancelPending();
        if (address != null) {
            address = null;
            WatchStatus.isConnected = false;
            EventBus.getDefault().post(new WatchConnectStateChangedEvent());
        }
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

    public void cancel() {
        cancelPending();
    }

    /**
     * Drops answers and failure reports not yet delivered.
     */
    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
        pendingScanEnd = null;
    }

    public void send(byte[] data) {
        if (address != null) {
            write(data, null);
        }
    }

    public void sendWithCallback(byte[] data, final ApiCallback2 callback) {
        if (address == null) {
            if (callback != null) {
                handler.post(() -> callback.onError(new ApiError(ERROR_NOT_CONNECTED, "watch not connected")));
            }
            return;
        }
        write(data, callback);
    }

    public void addCallback(String key, ApiCallback2 callback) {
        callbacks.put(key, callback);
    }

    public void removeCallback(String key) {
        callbacks.remove(key);
    }

    private void write(byte[] data, final ApiCallback2 callback) {
        final List<byte[]> answer = StandInWatch.get().receive(data);
        if (answer.isEmpty()) {
            return;
        }
        handler.post(() -> {
            for (byte[] packet : answer) {
                ParseResult result = PacketDecoder.getInstance().decode(packet);
                if (result != null && result.complete) {
                    deliver(result, callback);
                }
            }
        });
    }

    private void deliver(ParseResult result, ApiCallback2 callback) {
        if (callback != null) {
            callback.onSuccess(result);
            return;
        }
        for (ApiCallback2 keyed : new ArrayList<>(callbacks.values())) {
            keyed.onSuccess(result);
        }
    }
}
