// Stand-in for the watch at the far end of the Bluetooth link (no watch can be reached here). It
// keeps a watch's state (profile, screen-on, target, do-not-disturb, long sit, alarms, switches,
// battery, the live reading and a step, sleep, vitals and temperature log per day), takes the
// frames the app writes (joined again from their packets by the length in bytes 1-2), keeps each
// one, applies writes to its state and answers reads and writes with the frames a watch sends:
// command | 0x80, two length bytes, payload, PacketCodec.checksum, cut into 20-byte packets.
package ble;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ble.PacketCodec;

public class StandInWatch {
    public static final String ADDRESS = "C8:0F:10:2A:3B:4C";
    public static final String NAME = "S5-W01";

    private static StandInWatch instance = new StandInWatch();

    /** Advertising and answering. */
    public boolean inRange = true;
    /** Each whole frame the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();
    /** Texts pushed to the watch screen (message and notification frames). */
    public final List<String> texts = new ArrayList<>();
    /** Dial picture bytes received, per dial index. */
    public final Map<Integer, Integer> dialBytes = new HashMap<>();

    public byte[] profile = {0, 30, (byte) 170, 0, (byte) 0xBC, 2, 70};
    public byte[] screenOn = new byte[11];
    public byte[] target = new byte[14];
    public byte[] disturb = new byte[16];
    public byte[] longSit = {0, 9, 18, 0, 12};
    public byte[] alarms = filled(32);
    public byte[] flags = {0, 0, 0, -1};
    public boolean timedHeart;
    public boolean timedTemperature;
    public int battery = 80;
    /** Live reading: heart rate, systolic, diastolic, blood oxygen. */
    public int[] live = {72, 121, 79, 98};
    /** Per day "yyyy-M-d": 144 ten-minute slots, steps (or 0xF000 | state << 8 for sleep). */
    public final Map<String, int[]> steps = new HashMap<>();
    /** Per day: 48 half-hour slots of {heart rate, pressure, pressure, oxygen}. */
    public final Map<String, int[][]> vitals = new HashMap<>();
    /** Per day: 48 half-hour slots, hundredths of a degree. */
    public final Map<String, int[]> temperatures = new HashMap<>();

    private int dial;
    private byte[] pending;
    private int pendingLength;

    public static StandInWatch get() {
        return instance;
    }

    /** A new watch, as from the factory. */
    public static StandInWatch reset() {
        instance = new StandInWatch();
        return instance;
    }

    public static String day(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }

    private static byte[] filled(int n) {
        byte[] b = new byte[n];
        Arrays.fill(b, (byte) -1);
        return b;
    }

    /** Frames the app wrote that start with the command byte. */
    public List<byte[]> framesOf(int command) {
        List<byte[]> out = new ArrayList<>();
        for (byte[] f : received) {
            if ((f[0] & 0xFF) == command) {
                out.add(f);
            }
        }
        return out;
    }

    /** One packet from the app; the packets the watch answers with once a frame is whole. */
    public List<byte[]> receive(byte[] packet) {
        if (pending == null) {
            pending = packet.clone();
            pendingLength = packet.length < 3 ? packet.length : (packet[1] & 0xFF) + ((packet[2] & 0xFF) << 8) + 4;
        } else {
            byte[] joined = Arrays.copyOf(pending, pending.length + packet.length);
            System.arraycopy(packet, 0, joined, pending.length, packet.length);
            pending = joined;
        }
        if (pending.length < pendingLength) {
            return new ArrayList<>();
        }
        byte[] frame = pending;
        pending = null;
        received.add(frame);
        return packets(answer(frame));
    }

    private byte[] answer(byte[] f) {
        int cmd = f[0] & 0xFF;
        int len = (f[1] & 0xFF) + ((f[2] & 0xFF) << 8);
        byte[] p = Arrays.copyOfRange(f, 3, Math.min(f.length, 3 + len));
        int sub = p.length > 0 ? p[0] & 0xFF : -1;
        switch (cmd) {
            case 0x01: {
                byte[] id = new byte[16];
                byte[] name = Arrays.copyOf(NAME.getBytes(StandardCharsets.US_ASCII), 8);
                System.arraycopy(name, 0, id, 0, 8);
                id[8] = 1;
                id[9] = 12;
                String[] mac = ADDRESS.split(":");
                for (int i = 0; i < 6; i++) {
                    id[10 + i] = (byte) Integer.parseInt(mac[i], 16);
                }
                return frame(cmd, id);
            }
            case 0x02:
                return len == 0 ? frame(cmd, Arrays.copyOf(screenOn, 16)) : store(cmd, screenOn, p);
            case 0x03:
                return len == 0 ? frame(cmd, profile) : store(cmd, profile, p);
            case 0x05:
                return len == 0 ? frame(cmd, alarms) : store(cmd, alarms, p);
            case 0x06:
                return len == 0 ? frame(cmd, longSit) : store(cmd, longSit, p);
            case 0x07:
                return len == 0 ? frame(cmd, target) : store(cmd, target, p);
            case 0x08:
                return len == 0 ? frame(cmd, disturb) : store(cmd, disturb, p);
            case 0x09:
                return len == 0 ? frame(cmd, flags) : store(cmd, flags, p);
            case 0x0a:
                if (sub == 1 || sub == 2) {
                    texts.add(new String(p, 1, p.length - 1, StandardCharsets.UTF_8));
                }
                return frame(cmd, (byte) sub);
            case 0x20:
                if (sub == 1 && len == 5) {
                    int year = (p[1] & 0xFF) + ((p[2] & 0xFF) << 8);
                    int[] slots = steps.getOrDefault(day(year, p[3], p[4]), new int[144]);
                    byte[] out = dayHeader(year, p[3], p[4], 10, 288);
                    for (int i = 0; i < 144; i++) {
                        out[6 + 2 * i] = (byte) slots[i];
                        out[7 + 2 * i] = (byte) (slots[i] >> 8);
                    }
                    return frame(cmd, out);
                }
                int total = 0;
                java.util.Calendar now = java.util.Calendar.getInstance();
                for (int s : steps.getOrDefault(day(now.get(1), now.get(2) + 1, now.get(5)), new int[0])) {
                    total += (s >> 12) == 15 ? 0 : s;
                }
                byte[] summary = new byte[13];
                System.arraycopy(PacketCodec.toLittleEndianBytes(total), 0, summary, 1, 4);
                System.arraycopy(PacketCodec.toLittleEndianBytes(total * 4 / 100), 0, summary, 5, 4);
                System.arraycopy(PacketCodec.toLittleEndianBytes(total * 7 / 10), 0, summary, 9, 4);
                return frame(cmd, summary);
            case 0x21:
                if (sub == 1 && len == 5) {
                    int year = (p[1] & 0xFF) + ((p[2] & 0xFF) << 8);
                    int[][] slots = vitals.getOrDefault(day(year, p[3], p[4]), new int[48][4]);
                    byte[] out = dayHeader(year, p[3], p[4], 30, 192);
                    for (int i = 0; i < 48; i++) {
                        for (int k = 0; k < 4; k++) {
                            out[6 + 4 * i + k] = (byte) slots[i][k];
                        }
                    }
                    return frame(cmd, out);
                }
                if (sub == 4) {
                    timedHeart = p[1] == 1;
                    return frame(cmd, (byte) 4, (byte) 0);
                }
                if (sub == 5) {
                    return frame(cmd, (byte) 5, (byte) live[0], (byte) live[1], (byte) live[2], (byte) live[3]);
                }
                if (sub == 8) {
                    return frame(cmd, (byte) 8, (byte) (timedHeart ? 1 : 0));
                }
                return frame(cmd, (byte) sub, (byte) 0);
            case 0x26:
                if (sub == 1) {
                    steps.clear();
                    vitals.clear();
                    temperatures.clear();
                } else {
                    StandInWatch fresh = new StandInWatch();
                    screenOn = fresh.screenOn;
                    target = fresh.target;
                    disturb = fresh.disturb;
                    longSit = fresh.longSit;
                    alarms = fresh.alarms;
                }
                return frame(cmd, (byte) 0);
            case 0x27:
                return frame(cmd, (byte) battery);
            case 0x2c:
                if (sub == 1 && len == 5) {
                    int year = (p[1] & 0xFF) + ((p[2] & 0xFF) << 8);
                    int[] slots = temperatures.getOrDefault(day(year, p[3], p[4]), new int[48]);
                    byte[] out = dayHeader(year, p[3], p[4], 30, 96);
                    for (int i = 0; i < 48; i++) {
                        out[6 + 2 * i] = (byte) slots[i];
                        out[7 + 2 * i] = (byte) (slots[i] >> 8);
                    }
                    return frame(cmd, out);
                }
                if (sub == 4) {
                    timedTemperature = p[1] == 1;
                    return frame(cmd, (byte) 4, (byte) 0);
                }
                if (sub == 5) {
                    return frame(cmd, (byte) 5, (byte) (timedTemperature ? 1 : 0));
                }
                return frame(cmd, (byte) sub, (byte) 1, (byte) 0x42, (byte) 0x0E);
            case 0x2d:
                if (sub == 2) {
                    dial = p[1] & 0xFF;
                    dialBytes.put(dial, 0);
                } else if (sub == 3) {
                    dialBytes.put(dial, dialBytes.getOrDefault(dial, 0) + len - 5);
                }
                return frame(cmd, (byte) 0);
            default:
                return frame(cmd, (byte) 0);
        }
    }

    private static byte[] dayHeader(int year, int month, int day, int period, int dataLength) {
        byte[] out = new byte[6 + dataLength];
        out[0] = 1;
        out[1] = (byte) year;
        out[2] = (byte) (year >> 8);
        out[3] = (byte) month;
        out[4] = (byte) day;
        out[5] = (byte) period;
        return out;
    }

    /** A write: the payload becomes the state, answered by a one-byte ack. */
    private byte[] store(int cmd, byte[] state, byte[] payload) {
        System.arraycopy(payload, 0, state, 0, Math.min(state.length, payload.length));
        return frame(cmd, (byte) 0);
    }

    private static byte[] frame(int cmd, byte... payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = (byte) (cmd | 0x80);
        f[1] = (byte) payload.length;
        f[2] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, f, 3, payload.length);
        f[f.length - 1] = PacketCodec.checksum(f);
        return f;
    }

    /** Frames over 20 bytes go out as full 20-byte packets, the last one padded. */
    private static List<byte[]> packets(byte[] frame) {
        List<byte[]> out = new ArrayList<>();
        if (frame.length <= 20) {
            out.add(frame);
            return out;
        }
        for (int i = 0; i < frame.length; i += 20) {
            out.add(Arrays.copyOfRange(frame, i, i + 20));
        }
        return out;
    }
}
