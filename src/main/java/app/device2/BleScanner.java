/*
 * Runs a Bluetooth LE scan on a dedicated background looper and hands each result, plus finish and
 * timeout events, to one ScanListener on the handler created in initThread. The constructor
 * resolves the adapter, starts the scan thread and builds the settings and a service-UUID filter
 * list. start() arms a once-per-second tick on the main handler and posts the real startScan to
 * the scan thread. Each platform result is wrapped into a BleScanResult and re-posted to the main
 * handler before the listener sees it. stop() cancels queued scan-thread work, stops the scan,
 * drops every pending main-handler message and posts onFinish; the tick calls stop() once its
 * count passes the timeout.
 */
package app.device2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;

public class BleScanner {

    private final Context context;

    /**
     * Set only by start() and cleared by stop(); it rejects a second start while scanning and
     * makes stop() do nothing when no scan is running.
     */
    private boolean scanning = false;
    private List<ScanFilter> scanFilters;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner leScanner = null;
    private ScanSettings scanSettings;
    private ScanListener listener;
    private Handler scanHandler;
    private Handler mainHandler;
    /**
     * Counted in ticks of tickRunnable, one per second: with setTimeout(10), ticks run at 0 s
     * through 10 s, the count reaches 11 at 10 s and the scan stops.
     */
    private int timeoutSeconds = 2000;
    private int elapsedSeconds;
    private final ScanCallback scanCallback = new ScanCallback() {

        // Reads listener when the posted task runs, not when the result arrived, so the listener
        // set at delivery time is the one called.
        private void dispatch(BleScanResult result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (result != null) {
                BluetoothDevice device = result.getDevice();
                BleScanResult bleResult;
                // isConnectable() exists only from API 26, so older devices use the constructor
                // without that flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // getScanRecord() can be null, in which case the raw advertisement bytes are
                    // passed as null too.
                    bleResult = new BleScanResult(device.getName(), device.getAddress(), result.getRssi(), result.getScanRecord() != null ? result.getScanRecord().getBytes() : null, result.getScanRecord(), result.isConnectable());
                } else {
                    bleResult = new BleScanResult(device.getName(), device.getAddress(), result.getRssi(), result.getScanRecord() != null ? result.getScanRecord().getBytes() : null, result.getScanRecord());
                }
                // Re-posted so the listener is called on the main handler's looper rather than on
                // the thread delivering scan callbacks.
                mainHandler.post(() -> this.dispatch(bleResult));
            }
        }
    };

    public interface ScanListener {
        void onResult(BleScanResult result);
        void onFinish();
        void onTimeout();
    }

    public BleScanner(Context context) {
        this.context = context;
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        initThread();
        initSettings();
        initFilters();
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the scanner must
     * be built on a thread that has a Looper, normally the main thread.
     */
    private void initThread() {
        HandlerThread scanThread = new HandlerThread("ScanThread");
        scanThread.start();
        scanHandler = new Handler(scanThread.getLooper());
        mainHandler = new Handler();
    }

    private void initFilters() {
        scanFilters = new ArrayList<>();
        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();

        filterBuilder.setServiceUuid(ParcelUuid.fromString("0000ffd0-0000-1000-8000-00805f9b34fb"));
        scanFilters.add(filterBuilder.build());
    }

    /**
     * Callback type and match mode require API 23; a report delay of 0 asks for each result
     * immediately instead of batched delivery.
     */
    private void initSettings() {
        ScanSettings.Builder builder = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                   .setMatchMode(ScanSettings.MATCH_MODE_STICKY);
        }
        if (bluetoothAdapter.isOffloadedScanBatchingSupported()) {
            builder.setReportDelay(0);
        }
        scanSettings = builder.build();
    }

    private void doStartScan() {
        // The built filters are not applied; all devices are reported
        leScanner.startScan(null, scanSettings, scanCallback);
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * The first run is posted without delay, so the count is already 1 at start time.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            if (elapsedSeconds > timeoutSeconds) {
                // stop() posts onFinish and clears this runnable, and onTimeout is called right
                // after, so the listener sees onTimeout before the queued onFinish; the return
                // keeps the tick from rescheduling.
                stop();
                if (listener != null) {
                    listener.onTimeout();
                }
                return;
            }
            mainHandler.postDelayed(this, 1000);
        }
    };

    private void startTimer() {
        elapsedSeconds = 0;
        mainHandler.post(tickRunnable);
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void setTimeout(int seconds) {
        this.timeoutSeconds = seconds;
    }

    /**
     * Returns silently when Bluetooth is off or a scan is already running. The LE scanner is
     * fetched lazily and cached for later starts.
     */
    public void start() {
        if (!bluetoothAdapter.isEnabled()) {
            return;
        }
        if (scanning) {
            return;
        }
        scanning = true;
        startTimer();
        if (leScanner == null) {
            leScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        scanHandler.post(this::doStartScan);
    }

    /**
     * With Bluetooth off, only the flag and the timer are reset; no stopScan and no onFinish are
     * issued.
     */
    public void stop() {
        if (!bluetoothAdapter.isEnabled()) {
            scanning = false;
            mainHandler.removeCallbacks(tickRunnable);
            return;
        }
        if (scanning) {
            // Drops a doStartScan still queued on the scan thread, so a quick start/stop pair does
            // not begin scanning afterwards.
            scanHandler.removeCallbacksAndMessages(null);
            scanning = false;
            leScanner.stopScan(scanCallback);
            // This also discards scan results posted but not yet delivered, so no onResult follows
            // onFinish.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(this::notifyFinished);
        }
    }

}
