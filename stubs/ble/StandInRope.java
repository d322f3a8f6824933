// Stand-in for the skipping rope at the far end of Android's Bluetooth (no rope can be reached
// here). It advertises the rope's service, offers the rope's GATT service (a write and a notify
// characteristic), joins the command frames the app writes (*json#, in 20-byte packets), keeps its
// mode, targets, clock and battery, counts the jumps while started and answers in the same frame
// format: the battery asked for ("ba", hex millivolts) and the running count ("gn", hex), sent as
// notifications of 20-byte chunks, one after another, to the app's own GATT callback.
package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class StandInRope {
    public static final String ADDRESS = "E4:7A:2C:10:20:30";
    public static final String NAME = "Rope-R1";

    private static final UUID SERVICE = UUID.fromString("0000fd00-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fd01-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fd02-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The rope's GATT table, offered to service discovery. */
    public final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    /** Each whole command the app wrote, in order. */
    public final List<JSONObject> received = new ArrayList<>();
    public int millivolts = 3800;
    public String mode = "fr";
    public int targetCount;
    public int targetSeconds;
    /** The clock the app set, in seconds. */
    public volatile long clock;
    public volatile boolean started;
    public int count;

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final ArrayDeque<byte[]> outgoing = new ArrayDeque<>();
    private final Handler radio = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    public StandInRope() {
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_INDICATE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
    }

    /** The advert a scan hears: flags, the rope's 16-bit service (0xFF30) and its name. */
    public ScanResult advert(BluetoothDevice device) {
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = Arrays.copyOf(new byte[]{2, 1, 6, 3, 3, 0x30, (byte) 0xFF, (byte) (name.length + 1), 9}, 9 + name.length);
        System.arraycopy(name, 0, bytes, 9, name.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(bytes), -55, SystemClock.elapsedRealtimeNanos());
    }

    /**
     * The link the phone opened: the rope answers through the app's callback, and the returned
     * callback is what the Bluetooth stack calls with the phone's operations on the rope (each
     * write is taken by the rope before the app hears it was written).
     */
    public BluetoothGattCallback link(BluetoothGatt gatt, BluetoothGattCallback app) {
        this.gatt = gatt;
        this.app = app;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                take(written.getValue());
                app.onCharacteristicWrite(g, written, status);
            }
        };
    }

    /** The jumper jumps n times: while started the count grows and is sent. */
    public synchronized void jump(int n) {
        if (started) {
            count += n;
            send("{\"an\":\"gn\",\"nu\":\"" + Integer.toHexString(count) + "\"}");
        }
    }

    /** One packet the app wrote; a whole frame from '*' to '#' is a command. */
    private synchronized void take(byte[] packet) {
        if (packet.length > 0 && packet[0] == '*') {
            pending.reset();
        }
        pending.write(packet, 0, packet.length);
        byte[] frame = pending.toByteArray();
        if (frame.length < 2 || frame[0] != '*' || frame[frame.length - 1] != '#') {
            return;
        }
        pending.reset();
        try {
            answer(new JSONObject(new String(frame, 1, frame.length - 2, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            // not a command: a rope ignores it
        }
    }

    private void answer(JSONObject command) {
        received.add(command);
        switch (command.optString("an")) {
            case "ba":
                send("{\"an\":\"ba\",\"nu\":\"" + Integer.toHexString(millivolts) + "\"}");
                break;
            case "ut":
                clock = command.optLong("t");
                break;
            case "co":
                targetCount = command.optInt("c");
                break;
            case "ti":
                targetSeconds = command.optInt("t");
                break;
            case "st":
                mode = command.optString("mo");
                count = 0;
                started = true;
                break;
            case "sp":
                started = false;
                break;
            default:
                break;
        }
    }

    /** A frame in 20-byte notifications; each goes out after the one before has been handed on. */
    private void send(String json) {
        byte[] frame = ("*" + json + "#").getBytes(StandardCharsets.UTF_8);
        boolean idle = outgoing.isEmpty();
        for (int from = 0; from < frame.length; from += 20) {
            outgoing.add(Arrays.copyOfRange(frame, from, Math.min(frame.length, from + 20)));
        }
        if (idle) {
            radio.post(this::notifyNext);
        }
    }

    private synchronized void notifyNext() {
        byte[] chunk = outgoing.poll();
        if (chunk == null || app == null) {
            return;
        }
        BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY);
        notify.setValue(chunk);
        app.onCharacteristicChanged(gatt, notify, chunk);
        if (!outgoing.isEmpty()) {
            radio.post(this::notifyNext);
        }
    }
}
