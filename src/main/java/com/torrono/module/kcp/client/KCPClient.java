/*
 * Runs a reliable message session with one UDP server. send frames and queues each message, a
 * receive thread parses incoming datagrams, and a tick thread resends stale segments. Both threads
 * start in the constructor, and the socket opens lazily on first use. The two send maps, the
 * receive buffer, sendNext and receiveNext are guarded by the object's monitor, while the callback
 * runs outside it on the receive thread. release stops both loops by clearing running and closing
 * the socket.
 */
package com.torrono.module.kcp.client;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A KCP session over UDP with one server. Each message handed to send goes out as one PUSH
 * segment (messages fit one datagram) and is sent again until the server acknowledges it;
 * segments from the server are acknowledged and handed to the callback in order.
 * Segment header, little-endian: conv(4) cmd(1) frg(1) wnd(2) ts(4) sn(4) una(4) len(4).
 */
public class KCPClient {
    private static final int CMD_PUSH = 81;
    private static final int CMD_ACK = 82;
    private static final int CMD_WASK = 83;
    private static final int CMD_WINS = 84;
    /**
     * Bytes before the payload; together with MTU this caps a payload at 1376 bytes (1400 - 24).
     */
    private static final int HEADER = 24;
    /**
     * Receive window advertised in every header, and also the span of sns accepted ahead of
     * receiveNext.
     */
    private static final int WINDOW = 128;
    private static final int MTU = 1400;
    private static final long RTO_MS = 200L;
    private static final long TICK_MS = 50L;

    private final int conv;
    private final InetSocketAddress server;
    private final ReceiveCallback callback;
    /**
     * Session start; now() reports timestamps as milliseconds since this moment.
     */
    private final long start = System.currentTimeMillis();
    /** Sent segments not yet acknowledged, by sn, with the time they were last sent. */
    private final TreeMap<Integer, byte[]> sendBuffer = new TreeMap<>();
    /**
     * Keys mirror sendBuffer; the tick thread drops any entry whose segment is gone.
     */
    private final TreeMap<Integer, Long> sentAt = new TreeMap<>();
    /** Segments received ahead of the next expected sn. */
    private final TreeMap<Integer, byte[]> receiveBuffer = new TreeMap<>();
    private DatagramSocket socket;
    /**
     * Sequence number for the next outgoing message, starting at 0.
     */
    private int sendNext;
    /**
     * Next sn to hand to the callback, also written as the una field of every outgoing segment.
     */
    private int receiveNext;
    private volatile boolean running = true;

    public interface ReceiveCallback {
        void onData(byte[] buf, int len);
    }

    public KCPClient(int conv, String ipAddress, int port, ReceiveCallback callback) {
        this.conv = conv;
        this.server = new InetSocketAddress(ipAddress, port);
        this.callback = callback;
        Thread receiver = new Thread(this::receiveLoop, "kcp-receive");
        receiver.setDaemon(true);
        receiver.start();
        Thread ticker = new Thread(this::tickLoop, "kcp-tick");
        ticker.setDaemon(true);
        ticker.start();
    }

    /**
     * Opens and connects the socket on the first call from either thread; being synchronized means
     * only one socket is made.
     */
    private synchronized DatagramSocket socket() throws IOException {
        if (socket == null) {
            socket = new DatagramSocket();
            socket.connect(server);
        }
        return socket;
    }

    private int now() {
        return (int) (System.currentTimeMillis() - start);
    }

    /**
     * Builds a 24-byte header plus len payload bytes. frg is always 0, and wnd 128 is written as
     * bytes 0x80, 0x00. una is read from receiveNext at build time, and each caller holds the
     * monitor while building.
     */
    private byte[] segment(int cmd, int ts, int sn, byte[] data, int len) {
        byte[] seg = new byte[HEADER + len];
        putInt(seg, 0, conv);
        seg[4] = (byte) cmd;
        seg[5] = 0;
        seg[6] = (byte) WINDOW;
        seg[7] = (byte) (WINDOW >> 8);
        putInt(seg, 8, ts);
        putInt(seg, 12, sn);
        putInt(seg, 16, receiveNext);
        putInt(seg, 20, len);
        if (len > 0) {
            System.arraycopy(data, 0, seg, HEADER, len);
        }
        return seg;
    }

    /** Queues len bytes of data as one message; false when the session is closed or it is too long. */
    public synchronized boolean send(byte[] data, int len) {
        // Refuses after release, and refuses payloads over 1376 bytes, which would not fit one
        // 1400-byte datagram.
        if (!running || len > MTU - HEADER) {
            return false;
        }
        int sn = sendNext++;
        byte[] seg = segment(CMD_PUSH, now(), sn, data, len);
        sendBuffer.put(sn, seg);
        // Stamped before the first send so the tick resends the segment if no ACK removes it
        // within RTO_MS.
        sentAt.put(sn, System.currentTimeMillis());
        output(seg);
        return true;
    }

    private void output(byte[] seg) {
        try {
            DatagramSocket s = socket();
            s.send(new DatagramPacket(seg, seg.length));
        } catch (IOException e) {
            // The segment stays queued and is sent again on the next tick.
        }
    }

    private void receiveLoop() {
        // A datagram longer than this 2800-byte buffer is cut off by receive.
        byte[] buffer = new byte[MTU * 2];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket().receive(packet);
                input(packet.getData(), packet.getLength());
            } catch (IOException e) {
                // After release the closed socket makes receive throw while running is false, so
                // the thread ends; other errors wait one tick and retry.
                if (!running) {
                    return;
                }
                sleep();
            }
        }
    }

    /**
     * Walks the segments packed back to back in one datagram. Example: 58 bytes holding a 24-byte
     * ACK and then a PUSH with len 10 give two passes, at offsets 0 and 24. Parsing stops at the
     * first segment with another conv, a negative len or a payload running past the end.
     */
    private void input(byte[] data, int length) {
        int offset = 0;
        while (length - offset >= HEADER) {
            int segConv = getInt(data, offset);
            int cmd = data[offset + 4] & 0xFF;
            int ts = getInt(data, offset + 8);
            int sn = getInt(data, offset + 12);
            int una = getInt(data, offset + 16);
            int len = getInt(data, offset + 20);
            if (segConv != conv || len < 0 || offset + HEADER + len > length) {
                return;
            }
            byte[] payload = new byte[len];
            System.arraycopy(data, offset + HEADER, payload, 0, len);
            handle(cmd, ts, sn, una, payload);
            offset += HEADER + len;
        }
    }

    /**
     * Example of the una trim: una 5 drops queued sns 0 to 4 from both maps, before the command
     * itself is looked at.
     */
    private void handle(int cmd, int ts, int sn, int una, byte[] payload) {
        synchronized (this) {
            // Everything before una has arrived at the server.
            sendBuffer.headMap(una).clear();
            sentAt.headMap(una).clear();
            if (cmd == CMD_ACK) {
                sendBuffer.remove(sn);
                sentAt.remove(sn);
                return;
            }
            if (cmd == CMD_WASK) {
                // Answers a window probe with a WINS segment whose sn is 0 and which is not queued
                // for resend.
                output(segment(CMD_WINS, now(), 0, new byte[0], 0));
                return;
            }
            if (cmd != CMD_PUSH) {
                return;
            }
            // The ACK goes out before the range check, so a duplicate below receiveNext is
            // acknowledged again and then dropped.
            output(segment(CMD_ACK, ts, sn, new byte[0], 0));
            // Accepts sns from receiveNext to receiveNext + 127; with receiveNext 10 that is 10
            // through 137.
            if (sn < receiveNext || sn >= receiveNext + WINDOW) {
                return;
            }
            receiveBuffer.put(sn, payload);
        }
        // Called outside the monitor so a slow callback does not block send or the tick thread.
        deliver();
    }

    /**
     * Hands buffered payloads to the callback in sn order until the next expected sn is missing.
     * Each removal and receiveNext step happens under the monitor, and the callback call happens
     * outside it.
     */
    private void deliver() {
        while (true) {
            byte[] message;
            synchronized (this) {
                message = receiveBuffer.remove(receiveNext);
                if (message == null) {
                    return;
                }
                receiveNext++;
            }
            if (callback != null) {
                callback.onData(message, message.length);
            }
        }
    }

    /**
     * Every 50 ms, resends each segment that was last sent at least 200 ms ago. Example: a segment
     * sent at 1000 ms is resent by a tick at 1210 and stamped 1210, so the next resend comes on
     * the first tick at or after 1410.
     */
    private void tickLoop() {
        while (running) {
            sleep();
            long now = System.currentTimeMillis();
            synchronized (this) {
                for (Iterator<Map.Entry<Integer, Long>> it = sentAt.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, Long> entry = it.next();
                    if (now - entry.getValue() >= RTO_MS) {
                        byte[] seg = sendBuffer.get(entry.getKey());
                        if (seg == null) {
                            it.remove();
                            continue;
                        }
                        // Refreshes the stored una before resending so the resent copy carries the
                        // latest receive progress.
                        putInt(seg, 16, receiveNext);
                        output(seg);
                        entry.setValue(now);
                    }
                }
            }
        }
    }

    /**
     * Restores the interrupt flag instead of ending the calling loop.
     */
    private static void sleep() {
        try {
            Thread.sleep(TICK_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Ends the session: nothing more is sent or delivered. */
    public synchronized void release() {
        // Runs under the monitor so no tick can resend from the queues being cleared; closing the
        // socket wakes the blocked receive thread.
        running = false;
        sendBuffer.clear();
        sentAt.clear();
        receiveBuffer.clear();
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * Writes v little-endian: 0x01020304 becomes the bytes 04 03 02 01.
     */
    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    /**
     * Reads four little-endian bytes back into an int, masking each byte to avoid sign extension.
     */
    private static int getInt(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }
}
