// Stand-in for the TV-side host that the phone joins as a motion controller (the scan of the
// TV's code, then KCP over UDP), which is a device that cannot be had here. It listens on
// 127.0.0.1, acknowledges the phone's KCP segments, answers a connect packet with the session it
// assigns (or refuses it when full), a disconnect with "disconnected", and echoes heartbeats; the
// packets it was sent are kept for reading.
package server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class SensorHost {
    private static final int HEADER = 24;
    private static final int CMD_PUSH = 81;
    private static final int CMD_ACK = 82;

    private final DatagramSocket socket;
    private final int seats;
    private final List<byte[]> received = new ArrayList<>();
    private int sessions;
    /** The KCP conversation in progress; a new one (a new connect) starts its numbering again. */
    private int conv = -1;
    private int receiveNext;
    private int sendNext;

    private SensorHost(int seats) throws IOException {
        this.seats = seats;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread loop = new Thread(this::serve, "sensor-host");
        loop.setDaemon(true);
        loop.start();
    }

    /** A host with room for that many controllers. */
    public static SensorHost start(int seats) throws IOException {
        return new SensorHost(seats);
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    /** The controller packets delivered so far, in order. */
    public synchronized List<byte[]> received() {
        return new ArrayList<>(received);
    }

    private void serve() {
        byte[] buffer = new byte[2800];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                input(packet.getData(), packet.getLength(), packet.getSocketAddress());
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized void input(byte[] data, int length, SocketAddress from) throws IOException {
        for (int offset = 0; length - offset >= HEADER; ) {
            int conv = getInt(data, offset);
            int cmd = data[offset + 4] & 0xFF;
            int ts = getInt(data, offset + 8);
            int sn = getInt(data, offset + 12);
            int len = getInt(data, offset + 20);
            if (len < 0 || offset + HEADER + len > length) {
                return;
            }
            if (conv != this.conv) {
                this.conv = conv;
                receiveNext = 0;
                sendNext = 0;
            }
            if (cmd == CMD_PUSH) {
                send(from, segment(conv, CMD_ACK, ts, sn, new byte[0]));
                if (sn == receiveNext) {
                    receiveNext++;
                    byte[] message = new byte[len];
                    System.arraycopy(data, offset + HEADER, message, 0, len);
                    received.add(message);
                    byte[] answer = answer(message);
                    if (answer != null) {
                        send(from, segment(conv, CMD_PUSH, ts, sendNext++, answer));
                    }
                }
            }
            offset += HEADER + len;
        }
    }

    /** The host's reply to one controller packet (version, type, sequence(2), session, length(2), body). */
    private byte[] answer(byte[] message) {
        if (message.length < 7 || message[0] != 1) {
            return null;
        }
        int type = message[1] & 0xFF;
        if (type == 101) {
            boolean connect = message.length > 7 && message[7] == 1;
            int status;
            int session = 0;
            if (!connect) {
                status = 2;
            } else if (sessions < seats) {
                session = ++sessions;
                status = 1;
            } else {
                status = 3;
            }
            return new byte[]{1, (byte) 101, message[2], message[3], (byte) session, 8, 0, (byte) status};
        }
        if (type == 1) {
            return new byte[]{1, 1, message[2], message[3], message[4], 7, 0};
        }
        return null;
    }

    private byte[] segment(int conv, int cmd, int ts, int sn, byte[] data) {
        byte[] seg = new byte[HEADER + data.length];
        putInt(seg, 0, conv);
        seg[4] = (byte) cmd;
        seg[6] = (byte) 128;
        putInt(seg, 8, ts);
        putInt(seg, 12, sn);
        putInt(seg, 16, receiveNext);
        putInt(seg, 20, data.length);
        System.arraycopy(data, 0, seg, HEADER, data.length);
        return seg;
    }

    private void send(SocketAddress to, byte[] seg) throws IOException {
        socket.send(new DatagramPacket(seg, seg.length, to));
    }

    private static void putInt(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >> (8 * i));
        }
    }

    private static int getInt(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }
}
