/*
 * Keeps a single BLE GATT connection to one device address, passes its events to registered
 * RopeCallback listeners, and uploads records through HealthApi2. init2 must run first. connectBle
 * then either scans until the address is seen or connects directly, and from there the GATT
 * callback drives the flow. A connect schedules service discovery, and a discovery enables
 * indications on the notify characteristic and queues the first power and time commands. Incoming
 * notification chunks are copied, posted to mainHandler, joined into frames between start and end
 * markers, and parsed as JSON by their "an" field. GATT calls run on the workHandler thread and
 * listener calls go through mainHandler, with isConnected, bluetoothGatt and gattService shared
 * between them.
 */
package app.device2;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torrono.mobile.health.bean.RopeDataBean;
import com.torrono.mobile.health.bean.event.RefreshRopeDataEvent;
import com.torrono.mobile.health.bean.request.AddRopeDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.tool.ToastHelper;

import rope.RopeDataItem;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BleService {

    public final static UUID secondaryServiceUuid = UUID.fromString("0000ff30-0000-1000-8000-00805f9b34fb");
    /**
     * handleServicesDiscovered keeps only the service with this UUID, and the write and notify
     * characteristics are looked up inside it by the next two UUIDs.
     */
    public final static UUID serviceUuid = UUID.fromString("0000fd00-0000-1000-8000-00805f9b34fb");
    public final static UUID writeCharacteristicUuid = UUID.fromString("0000fd01-0000-1000-8000-00805f9b34fb");
    public final static UUID notifyCharacteristicUuid = UUID.fromString("0000fd02-0000-1000-8000-00805f9b34fb");
    /**
     * Standard Client Characteristic Configuration descriptor, written in enableIndication to
     * switch indications on.
     */
    public final static UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final String TAG = "BleConnectHelper";

    private static BleService instance;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private BleScanner bleScanner;
    private Context context;
    private String macAddress;
    private Handler workHandler;
    private Handler mainHandler;

    private BluetoothGattService gattService;

    private BleService() {
    }

    /**
     * Created lazily with double-checked locking; the instance does nothing useful until init2 has
     * been given a Context.
     */
    public static BleService getInstance() {
        if (instance == null) {
            synchronized (BleService.class) {
                if (instance == null) {
                    instance = new BleService();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before connectBle, which throws while context is still null; a null argument
     * leaves everything unset. It keeps the application context rather than the caller's, and
     * passes 5 to the scanner timeout in whatever unit BleScanner uses.
     */
    public void init2(Context context) {
        if (context == null) return;
        this.context = context.getApplicationContext();
        bleScanner = new BleScanner(this.context);
        bleScanner.setTimeout(5);
        BluetoothManager manager = (BluetoothManager) (this.context.getSystemService(Context.BLUETOOTH_SERVICE));
        bluetoothAdapter = manager.getAdapter();
        initHandlers();
    }


    /**
     * Listeners in registration order; addCallback rejects null and duplicates, and every notify
     * loop walks this list.
     */
    private final List<RopeCallback> callbacks = new ArrayList<>();

    /**
     * Set true only on GATT_SUCCESS with STATE_CONNECTED and cleared on disconnect, close or
     * failure; connectBle does nothing while it is true and sendData drops writes while it is
     * false.
     */
    private boolean isConnected = false;

    // 重连次数
    private final int retryLimit = 0;
    // 重连计数器
    private int retryCount = 0;


    /**
     * Looks up the stored macAddress again and posts the connect to the work thread; retryConnect
     * schedules it after 500 ms.
     */
    private void connectRemoteDevice() {
        BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(macAddress);
        workHandler.post(()->connectDeviceDelayed(remoteDevice));
    }

    private void connectDeviceDelayed(BluetoothDevice remoteDevice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // M = 23
            bluetoothGatt = remoteDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = remoteDevice.connectGatt(context, false, gattCallback);
        }
    }

    /**
     * Runs on workHandler. From API 23 it asks for the LE transport explicitly; autoConnect is
     * false, so the stack makes a direct attempt and reports the outcome to gattCallback.
     */
    private void connectDevice(BluetoothDevice remoteDevice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // M = 23
            bluetoothGatt = remoteDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = remoteDevice.connectGatt(context, false, gattCallback);
        }
    }

    /**
     * 关闭连接
     */
    private void closeConnection() {
        // Acts only while isConnected, so a second call, or one made after disconnectBle, does
        // nothing. The flag is cleared first, then the GATT is disconnected, DeviceManager is
        // marked unbound and the GATT is closed.
        Log.e(TAG,"bleconnecthelper closeConnection, isConnected="+ isConnected);
        if (isConnected) {
            isConnected = false;
            bluetoothGatt.disconnect();
            DeviceManager.getInstance().setBound(false);
            bluetoothGatt.close();
        }
    }

    /**
     * 这里重新开启连接
     */
    private void retryConnect() {
            retryCount++;
            closeConnection();
            bluetoothGatt.close();
            workHandler.postDelayed(this::connectRemoteDevice, 500);
    }

    /**
     * 注册回调
     */
    public void addCallback(RopeCallback callback) {
        if (callback == null) {
            return;
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * 移除回调
     */
    public void removeCallback(RopeCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * These callbacks arrive on the Bluetooth stack's thread, and each one hands its work to a
     * method below that posts to workHandler or mainHandler.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.d(TAG, "onConnectionStateChange() called with: gatt = [" + gatt + "], status = [" + status + "], newState = [" + newState + "]");
            handleConnectStateChange2(status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.d(TAG, "onServicesDiscovered() called with: gatt = [" + gatt + "], status = [" + status + "]");
            handleServicesDiscovered(status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // The value is only read later on mainHandler, so it is copied before posting.
            postCharacteristic(characteristic);
            Log.d(TAG, "onCharacteristicChanged() called with: gatt = [" + gatt + "], characteristic = [" + characteristic + "]");
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            handleWriteResult(status, characteristic);
            // sendNext2 runs after every write callback, whether it succeeded or failed, so queued
            // commands go out one at a time, each after the previous write has completed.
            BleCommandHelper.sendNext2();
            Log.d(TAG, "onCharacteristicWrite() called with: gatt = [" + gatt + "], characteristic = [" + characteristic + "], status = [" + status + "]");
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.d(TAG, "onCharacteristicRead() called with: gatt = [" + gatt + "], characteristic = [" + characteristic + "], status = [" + status + "]");
        }
    };

    /**
     * Builds a new characteristic holding a clone of the bytes, so the frame logic on mainHandler
     * sees the value as it was at callback time even if the stack's object receives another
     * notification meanwhile. A null value stays null.
     */
    private void postCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(characteristic.getUuid(),
                characteristic.getProperties(), characteristic.getPermissions());
        byte[] value = characteristic.getValue();
        copy.setValue(value == null ? null : value.clone());
        mainHandler.post(() -> handleCharacteristicData(copy));
    }

    private void handleWriteResult(int status, BluetoothGattCharacteristic characteristic) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] value = characteristic.getValue();
            // Decodes the written bytes with the platform default charset for the log only.
            Log.d(TAG, "write success :" + new String(value, 0, value.length, Charset.defaultCharset()));
        } else {
            Log.e(TAG, "write failed");
        }
    }

    /**
     * workHandler gets its own looper thread named BleConnection for GATT calls. new Handler()
     * binds mainHandler to the looper of the thread that calls init2, so listener events are
     * delivered on that thread.
     */
    private void initHandlers() {
        HandlerThread bleConnection = new HandlerThread("BleConnection");
        bleConnection.start();
        workHandler = new Handler(bleConnection.getLooper());
        mainHandler = new Handler();
    }

    /**
     * No-op while connected. Queued commands are cleared first so they are not sent to a new
     * device. With isAutoScan, the scan result whose getAddress() equals macAddress triggers a
     * direct connect.
     */
    public void connectBle(String macAddress, boolean isAutoScan) {
        if (context == null) {
            throw new RuntimeException("please call init() method before use BleConnectHelper!");
        }
        Log.e(TAG,"connectBle isConnected"+isConnected);
        if (isConnected) return;
        // 清楚已发送和待发送消息
        BleCommandHelper.clearPending();
        this.macAddress = macAddress;
        Log.d(TAG, "connectBle: mMacAddress = " + this.macAddress);
        if (isAutoScan) {
            bleScanner.setListener(new BleScanner.ScanListener() {
                @Override
                public void onResult(BleScanResult result) {
                    Log.d(TAG, "onScanResult: ");
                    // An empty target address can never match, so the scan is stopped and
                    // listeners are told the connect failed.
                    if (TextUtils.isEmpty(BleService.this.macAddress)) {
                        bleScanner.stop();
                        for (RopeCallback remoteCallback : callbacks) {
                            remoteCallback.onConnectFailed();
                        }
                        return;
                    }
                    // Bluetooth being off during the scan is reported as a disconnect, not as a
                    // connect failure.
                    if (!bluetoothAdapter.isEnabled()) {
                        bleScanner.stop();
                        for (RopeCallback remoteCallback : callbacks) {
                            remoteCallback.onDisconnect();
                        }
                        return;
                    }
                    if (result != null && BleService.this.macAddress.equals(result.getAddress())) {
                        bleScanner.stop();
                        // Calling again with isAutoScan false takes the direct-connect branch;
                        // isConnected is still false here, so the call is not skipped.
                        connectBle(macAddress, false);
                    }
                }

                @Override
                public void onTimeout() {
                    Log.d(TAG, "Scan onTimeout: ");
                    bleScanner.stop();
                    for (RopeCallback remoteCallback : callbacks) {
                        remoteCallback.onConnectFailed();
                    }
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "Scan onFinish: ");
                }
            });
            // Stopping first ends any scan an earlier call left running before a fresh one starts
            // with this listener.
            bleScanner.stop();
            bleScanner.start();
        } else {
            BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(macAddress);
            // Each direct connect starts with the retry counter at zero.
            retryCount = 0;
            workHandler.post(()->connectDevice(remoteDevice));
        }
    }

    /**
     * Unlike closeConnection, this does not close the GATT. The close happens in
     * handleConnectStateChange2 once the stack reports STATE_DISCONNECTED with GATT_SUCCESS.
     */
    public void disconnectBle() {
        Log.e(TAG,"bleconnecthelper disConnectBle, isConnected="+ isConnected);
        if (isConnected) {
            isConnected = false;
            DeviceManager.getInstance().setBound(false);
            bluetoothGatt.disconnect();
        }
    }

    /**
     * GATT_SUCCESS with STATE_CONNECTED marks the link up, notifies listeners on mainHandler and
     * runs service discovery 500 ms later on workHandler. GATT_SUCCESS with STATE_DISCONNECTED
     * notifies listeners and releases the GATT. Any other status goes to retryConnect only while
     * retryCount is below retryLimit and no link is up; otherwise handleConnectFailed runs on
     * mainHandler.
     */
    private void handleConnectStateChange2(int status, int newState) {
        Log.d(TAG, "handleConnectStateChange() called with: status = [" + status + "], newState = [" + newState + "]");
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothGatt.STATE_CONNECTED) { // 连接成功
                Log.d(TAG, "handleConnectStateChange: GATT_SUCCESS & STATE_CONNECTED");
                isConnected = true;
                mainHandler.post(this::notifyConnected);
                workHandler.postDelayed(this::discoverServices, 500);
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {// 连接断开
                Log.d(TAG, "handleConnectStateChange: GATT_SUCCESS & STATE_DISCONNECTED");
                isConnected = false;
                mainHandler.post(this::notifyDisconnected);
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
            }
        } else if (retryCount < retryLimit && !isConnected) {
            retryConnect();
        } else {
            mainHandler.post(this::handleConnectFailed);
        }
    }

    private void discoverServices() {
        bluetoothGatt.discoverServices();
    }

    private void notifyConnected() {
        for (RopeCallback remoteCallback : callbacks) {
            remoteCallback.onConnected();
        }
    }

    private void notifyDisconnected() {
        for (RopeCallback remoteCallback : callbacks) {
            remoteCallback.onDisconnect();
        }
    }

    /**
     * Stops at the first service whose UUID matches. If none matches, gattService keeps its
     * earlier value and no notifications are enabled. A failed discovery only shows a toast.
     */
    private void handleServicesDiscovered(int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            final List<BluetoothGattService> gattServices = bluetoothGatt.getServices();
            // 可以在这里获取Service的UUID来获取到指定的Service
            for (BluetoothGattService service : gattServices) {
                UUID uuid = service.getUuid();
                Log.e(TAG,"service found:"+uuid);
                if (uuid.equals(serviceUuid)) {
                    gattService = service;
                    enableNotifications();
                    break;
                }
            }
        } else {
            ToastHelper.makeToast(context,"发现服务失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Throws when gattService is null. If the notify characteristic exists, three tasks are queued
     * on workHandler: the descriptor write at once, sendGetPower2 after 200 ms and sendSyncTime2
     * after 500 ms, so both commands follow the indication setup. If the characteristic is
     * missing, all three are skipped without notice.
     */
    public void enableNotifications() {
        if (gattService != null) {
            BluetoothGattCharacteristic notifyCharacteristic = gattService.getCharacteristic(notifyCharacteristicUuid);
            if (notifyCharacteristic != null) {
                Log.e(TAG,"target characteristic found");
                workHandler.post(()->enableIndication(notifyCharacteristic));
                workHandler.postDelayed(BleCommandHelper::sendGetPower2, 200);
                workHandler.postDelayed(BleCommandHelper::sendSyncTime2, 500);
            }
        } else {
            // 当前没有可用的蓝牙服务
            throw new RuntimeException("TargetBluetoothGattService == null");
        }
    }

    /**
     * Runs on mainHandler after a non-success status. A link that was up is reported as
     * onDisconnect; one that never came up is reported as onConnectFailed and its GATT is closed.
     * The closeConnection call that follows acts only in the first case, because it checks
     * isConnected.
     */
    private void handleConnectFailed() {
        if (isConnected) {
            Log.d(TAG, "handleConnectStateChange: GATT_NOT_SUCCESS & STATE_CONNECTED");
            for (RopeCallback remoteCallback : callbacks) {
                remoteCallback.onDisconnect();
            }
        } else {
            Log.d(TAG, "handleConnectStateChange: GATT_NOT_SUCCESS & STATE_NOT_CONNECTED");
            for (RopeCallback remoteCallback : callbacks) {
                remoteCallback.onConnectFailed();
            }
            bluetoothGatt.close();
        }
        closeConnection();
    }

    /**
     * Joins notification chunks into frames through pendingData. For example, chunk A has the
     * start marker but not the end, so it is stored; chunk B has neither, so it is appended; chunk
     * C has the end marker, so A+B+C is parsed and pendingData is cleared. A chunk with both
     * markers is parsed alone and drops any partial frame, and a chunk without a start marker is
     * dropped while nothing is pending.
     */
    private void handleCharacteristicData(BluetoothGattCharacteristic characteristic) {
        final byte[] data = characteristic.getValue();
        Log.d(TAG, "onCharacteristicChanged() called with: characteristic = [" + Arrays.toString(data) + "]");
        String newData = new String(data, 0, data.length, Charset.defaultCharset());
        Log.d(TAG, "onCharacteristicChange:" + newData);
        boolean containPrefix = BleCommandHelper.isStartMarker(newData);
        boolean containSuffix = BleCommandHelper.isEndMarker(newData);
        if (containPrefix && containSuffix) {
            Log.d(TAG, "onCharacteristicChanged: 1");
            pendingData = null;
            parseFrame(data);
        } else if (containPrefix) {
            Log.d(TAG, "onCharacteristicChanged: 2");
            pendingData = data;
        } else if (pendingData != null) {
            Log.d(TAG, "onCharacteristicChanged: 3");
            byte[] frame = new byte[pendingData.length + data.length];
            System.arraycopy(pendingData, 0, frame, 0, pendingData.length);
            System.arraycopy(data, 0, frame, pendingData.length, data.length);
            if (containSuffix) {
                Log.d(TAG, "onCharacteristicChanged: 4");
                pendingData = null;
                parseFrame(frame);
            } else {
                Log.d(TAG, "onCharacteristicChanged: 5");
                pendingData = frame;
            }
        } else {
            Log.d(TAG, "onCharacteristicChanged: 6");
            Log.d(TAG, "onCharacteristicChanged: discard data containSuffix = " + containSuffix);
        }
    }

    /**
     * Writing ENABLE_INDICATION_VALUE to the configuration descriptor makes the device start
     * indicating. setCharacteristicNotification turns on local delivery, so the indications reach
     * onCharacteristicChanged.
     */
    private void enableIndication(BluetoothGattCharacteristic gattCharacteristic) {
        BluetoothGattDescriptor descriptor = gattCharacteristic
                .getDescriptor(clientConfigUuid);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        bluetoothGatt.writeDescriptor(descriptor);
        bluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
    }

    /**
     * Bytes of a frame whose end marker has not arrived yet, or null when no frame is in progress;
     * only handleCharacteristicData on mainHandler reads or writes it.
     */
    private byte[] pendingData = null;

    /**
     * Skips the first and last byte of the frame and parses the rest as JSON, so a 10-byte frame
     * yields bytes 1 to 8. The "an" key picks the handler: unknown or missing types are ignored,
     * and malformed JSON is only logged.
     */
    private void parseFrame(byte[] data) {
        String content = new String(data, 1, data.length - 2, Charset.defaultCharset());
        DebugLog.printError(TAG, "parseData:" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            String typeString = jsonObject.optString("an");
            switch (typeString) {
                case "gn":
                    parseRealTimeData(jsonObject);
                    break;
                case "ba": // 获取电量
                    parseBattery(jsonObject);
                    break;
                case "sd":
                    // The reply for "sd" is queued before its records are parsed and uploaded.
                    BleCommandHelper.sendDataReply2();
                    parseDataArray(jsonObject);
                    break;
                case "sm": // 获取模式
                    parseRopeMode(jsonObject);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.w(TAG, "parseData: fail" + e.getMessage());
        }
    }

    /**
     * nu is read as hex and mapped linearly onto 0 to 100: each unit between 3100 and 4100 is
     * worth 0.1, and values outside that range are clamped. For example, "E74" is 3700, which
     * gives 100 - 0.1 × 400 = 60. The result is stored through DeviceManager.setWeight, and
     * listeners are only told that it changed.
     */
    private void parseBattery(JSONObject jsonObject) {
        int batteryHex = Integer.parseInt(jsonObject.optString("nu"), 16);
        float battery;
        if (batteryHex >= 4100) {
            battery = 100f;
        } else if (batteryHex < 3100) {
            battery = 0f;
        } else {
            battery = 100f - 0.1f * (4100 - batteryHex);
        }
        Log.d(TAG, "parseBatteryData: " + battery);
        DeviceManager.getInstance().setWeight(battery);
        for (RopeCallback remoteCallback : callbacks) {
            if (remoteCallback != null) {
                remoteCallback.onBatteryUpdated();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void parseDataArray(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("da");
        if (jsonArray == null || jsonArray.length() == 0) return;
        int length = jsonArray.length();
        Observable.interval(0L, 150L, TimeUnit.MILLISECONDS).take(length)
                .map(it -> toText(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> saveRopeItem(jsonArray, length, it));
    }

    private static String toText(Long it) throws Exception {
        return "" + it;
    }

    /**
     * An exception while building or saving one record is printed and does not stop the records
     * after it.
     */
    private void saveRopeItem(JSONArray jsonArray, int length, String it) throws Exception {
        int index = Integer.parseInt(it);
        try {
            saveRopeData(new RopeDataItem(jsonArray.optJSONObject(index)), index == length - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseRealTimeData(JSONObject jsonObject) {
        try {
            // nu is read as hex, so "1A" reports 26; a value that does not parse is logged and no
            // listener is called.
            int nu = Integer.parseInt(jsonObject.optString("nu"), 16);
            Log.d(TAG, "parseRealTimeData: " + nu);
            for (RopeCallback remoteCallback : callbacks) {
                remoteCallback.onRealTimeData(nu);
            }
        } catch (Exception e) {
            Log.e(TAG, "refreshRealTimeData: ", e);
        }
    }

    private void parseRopeMode(JSONObject jsonObject) {
        // optString gives an empty string when mo is absent, and that is what listeners receive.
        String mode = jsonObject.optString("mo");
        Log.d(TAG, "parseRopeModeData: " + mode);
        for (RopeCallback remoteCallback : callbacks) {
            remoteCallback.onModeChanged(mode);
        }
    }

    /**
     * Runs on workHandler; if the write characteristic is missing, the data is dropped without
     * notice.
     */
    private void writeData(byte[] data) {
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(writeCharacteristicUuid);
        if (characteristic != null) {
            characteristic.setValue(data);
            bluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    public void sendData(byte[] data) {
        // When the link or the service is gone, the whole command queue is cleared instead of
        // queuing this write, so stale commands are not sent later.
        if (!isConnected || gattService == null) {
            BleCommandHelper.clearPending();
            return;
        }
        workHandler.post(()->writeData(data));
    }



    /**
     * Records with a count of 0 or less are skipped, and the device timestamp is multiplied by
     * 1000 before sending. A response with code 0 and data gives listeners onRopeData with index
     * 1, and a RefreshRopeDataEvent is posted when reload is true; any other response, or a
     * failure, shows a toast.
     */
    public void saveRopeData(RopeDataItem ropeData, boolean reload) {
        if (ropeData.getCount() <= 0) return;
        AddRopeDataRequest request = new AddRopeDataRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setRopeType(ropeData.getRopeType());
        request.setRopeContent(ropeData.getContent());
        request.setRopeCount(ropeData.getCount());
        request.setRopeDuration(ropeData.getDuration());
        request.setRopeTimestamp(ropeData.getTimestamp() * 1000L);
        request.setAvgCount(ropeData.getAvgCount());
        request.setFastestCount(ropeData.getAvgCount());
        request.setTripCount(0);
        request.setSerialCount(ropeData.getCount());
        HealthApi2.getInstance().addRopeData(request, new HealthApi2.ResultCallback<BaseResponseBean<RopeDataBean>>() {
            @Override
            public void success(BaseResponseBean<RopeDataBean> bean) {
                if (bean.getCode() == 0 && bean.getData() != null) {
                    RopeDataBean data = bean.getData();
                    for (RopeCallback callback : callbacks) {
                        callback.onRopeData(data, 1);
                    }
                    if (reload) {
                        EventBus.getDefault().post(new RefreshRopeDataEvent());
                    }
                } else {
                    ToastHelper.getInstance(context).showText("保存失败，请检查网络");
                }
            }

            @Override
            public void failure(String message) {
                ToastHelper.getInstance(context).showText("保存失败，请检查网络");
            }
        });
    }

    /**
     * Same upload for a locally tracked session. It is skipped when the count is 0 or less, the
     * duration is raised to at least 1, and the caller's index is passed to onRopeData. A refresh
     * event follows every successful save.
     */
    public void uploadRopeRecord(RopeTracker ropeRecord, int index) {
        if (ropeRecord.getCurrentRopeCount() <= 0) return;
        AddRopeDataRequest request = new AddRopeDataRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setRopeType(ropeRecord.getRopeMode(true));
        request.setRopeContent(ropeRecord.getTargetValue());
        request.setRopeCount(ropeRecord.getCurrentRopeCount());
        request.setRopeDuration(Math.max(ropeRecord.getRopeDuration(), 1));
        request.setRopeTimestamp(ropeRecord.getStartJumpTime());
        request.setAvgCount(ropeRecord.getCurrentFrequency());
        request.setFastestCount(ropeRecord.getFastRopeFrequency());
        request.setTripCount(ropeRecord.getTripCount());
        request.setSerialCount(ropeRecord.getPeakCount());
        HealthApi2.getInstance().addRopeData(request, new HealthApi2.ResultCallback<BaseResponseBean<RopeDataBean>>() {
            @Override
            public void success(BaseResponseBean<RopeDataBean> bean) {
                if (bean.getCode() == 0 && bean.getData() != null) {
                    RopeDataBean data = bean.getData();
                    for (RopeCallback callback : callbacks) {
                        callback.onRopeData(data, index);
                    }
                    EventBus.getDefault().post(new RefreshRopeDataEvent());
                } else {
                    ToastHelper.getInstance(context).showText("保存失败，请检查网络");
                }
            }

            @Override
            public void failure(String message) {
                ToastHelper.getInstance(context).showText("保存失败，请检查网络");
            }
        });
    }


    /**
     * Listener for link state, live count, mode, battery and saved-record events. Connection and
     * frame events mostly arrive through mainHandler; upload results come from HealthApi2's
     * callback.
     */
    public interface RopeCallback {

        void onConnected();

        void onDisconnect();

        /**
         * value is the count read from the hex nu field.
         */
        void onRealTimeData(int value);

        void onModeChanged(String mode);

        /**
         * Carries no value; the new level is the one just passed to DeviceManager.setWeight.
         */
        void onBatteryUpdated();

        void onRopeData(RopeDataBean dataBean, int index);

        void onConnectFailed();
    }

}
