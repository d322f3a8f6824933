/*
 * Keeps one shared KCP session with a motion controller and builds and parses its packets.
 * connect() releases any earlier client, arms a 3-second timeout on the main Handler, creates a
 * client with a random conversation id and queues a connect packet on a one-thread scheduled
 * executor. The receive callback turns a status-1 ack into a session and a 1-second heartbeat,
 * matches heartbeat replies to pending request ids to measure delay, and stores power reports.
 * Listener callbacks are always posted to mainHandler. Every send goes through sendExecutor and
 * kcpClient, so connect must run before any send.
 */
package com.torrono.mobile.health.module.mine.sensor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import com.torrono.module.kcp.client.KCPClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import protocol.ConnectAck;
import protocol.Packet;
import protocol.PacketCodec;
import protocol.PowerPacket;

/**
 * <b>包名：</b>com.torrono.mobile.health.module.mine.sensor<br>
 * <b>类名：</b>KcpManager<br>
 * <b>描述：</b>与体感控制器保持的 kcp 通信逻辑及数据包的拼接和解析逻辑的抽离<br>
 */
public class KcpManager {

    /**
     * kcp 通信客户端连接成功
     */
    private boolean connected;
    /**
     * 会话编号
     */
    private int sessionId;

    /**
     * Built with the no-argument Handler constructor, so posted callbacks run on the looper of the
     * thread that first calls getInstance; that thread must have a Looper or construction throws.
     */
    private final Handler mainHandler;
    /**
     * Copy-on-write, so the dispatch loops iterate a snapshot and a listener may add or remove
     * listeners while being notified.
     */
    private final CopyOnWriteArrayList<KcpListener> listeners;

    private KcpManager() {
        mainHandler = new Handler();
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Fresh per connect: nextInt(65535) yields 0 to 65534.
     */
    private int conversationId;
    /**
     * kcp 通信客户端
     */
    private KCPClient kcpClient;

    /**
     * 共享一个 kcp 连接服务
     */
    private static KcpManager instance;

    /**
     * Creates the instance lazily on first call; see mainHandler for the thread requirement.
     */
    public static KcpManager getInstance() {
        if (instance == null) {
            synchronized (KcpManager.class) {
                if (instance == null) {
                    instance = new KcpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 与设备进行的所有数据的发送都在该线程池中进行
     */
    private ScheduledExecutorService sendExecutor;

    public void addListener(KcpListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KcpListener listener) {
        listeners.remove(listener);
    }

    @SuppressLint("CheckResult")
    public void connect(String ipAddress, int port) {
        // Cancels a timeout left from an earlier connect so it cannot fire disconnect against the
        // new client.
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
        }
        // Shuts down the previous client and executor and clears connected before new ones are
        // made.
        releaseClient();
        // 开启超时检测任务
        scheduleConnectTimeout();

        conversationId = new Random().nextInt(65535);
        kcpClient = new KCPClient(conversationId, ipAddress, port, kcpCallback);
        // Must come before enqueueSend: the old executor was shut down by releaseClient and would
        // reject the connect packet.
        initExecutor();
        // 发送建立连接包
        enqueueSend(buildConnectPacket(true));
    }

    /**
     * With disconnectByUser false nothing is sent; the client is only released. Used for server
     * disconnects, rejections, timeouts and heartbeat loss.
     */
    public void disconnect(boolean disconnectByUser) {
        Log.d("KCPManager", "disConnect() called with: disconnectByUser = [" + disconnectByUser + "]");
        if (connected && disconnectByUser) {
            Log.i("KCPManager", "disConnect: performSend ConnectStateChangeMsg");
            // The packet is built before sessionId is zeroed, so it still carries the live session
            // id in byte 4.
            enqueueSend(buildConnectPacket(false));
            sessionId = 0;
        }
        deviceState = 0;

        // When no client exists, there is nothing to release.
        if (kcpClient == null) {
            return;
        }

        // 延时 50ms 后再释放客户端
        mainHandler.postDelayed(() -> releaseClient(), 50);
    }


    /**
     * 处理 kcp 数据接收回调消息的逻辑
     */
    private final KCPClient.ReceiveCallback kcpCallback = new KCPClient.ReceiveCallback() {

        /**
         * 接收到数据
         */
        @Override
        public void onData(byte[] buf, int len) {
            // 解析数据包，并分别进行处理
            Packet packet = PacketCodec.parse(buf);
            // Unparseable data is dropped.
            if (packet == null) {
                return;
            }
            // 已连接时丢弃 session id 不一致的数据包
            if (isConnected() && (packet.getSessionId() != sessionId)) {
                // Before a session exists any session id passes, so the connect ack that carries
                // the new id is accepted.
                return;
            }
            // 连接状态包
            if (101 == packet.getType()) {
                // 如果超时检测任务还在，取消它
                if (timeoutTask != null) {
                    // Any status reply, even a failure, ends the timeout check.
                    mainHandler.removeCallbacks(timeoutTask);
                    timeoutTask = null;
                }
                ConnectAck ack = (ConnectAck) packet;
                // 1: 连接成功；2: 断开；3: 连接失败
                if (1 == ack.getStatus()) {
                    // Stored before posting: dispatchConnected reads the field when it runs.
                    sessionId = ack.getSessionId();
                    mainHandler.post(this::dispatchConnected);
                    // Set before startHeartbeat, whose first tick runs at once and would otherwise
                    // see a closed session and return.
                    connected = true;
                    startHeartbeat();
                } else if (2 == ack.getStatus()) {
                    sessionId = 0;
                    mainHandler.post(this::dispatchDisconnected);
                    // disconnect runs while connected is still true, so it schedules the release.
                    // Clearing connected first would release it in the same way.
                    disconnect(false);
                    connected = false;
                } else if (3 == ack.getStatus()) {
                    sessionId = 0;
                    mainHandler.post(this::dispatchConnectFailed);
                    disconnect(false);
                    connected = false;
                }
            } else if (1 == packet.getType()) {
                // 心跳回包
                synchronized (pendingRequests) {
                // Every entry whose id matches is reported and removed; a reply with no match
                // changes nothing.
                if (pendingRequests.size() > 0) {
                    for (Iterator<PendingRequest> iterator = pendingRequests.iterator();
                         iterator.hasNext(); ) {
                        PendingRequest entry = iterator.next();
                        if (entry.requestId == packet.getRequestId()) {
                            if (isConnected()) {
                                // The delay is computed when this runs on the main thread, so it
                                // includes posting latency.
                                mainHandler.post(() -> dispatchAck(entry));
                            }
                            try {
                                iterator.remove();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                }
            } else if (100 == packet.getType()) {
                byte power = ((PowerPacket) packet).getPower();
                // Listeners get the value current when dispatch runs; a later packet may overwrite
                // it first.
                deviceState = power;
                if (isConnected()) {
                    mainHandler.post(this::dispatchPowerChanged);
                }
            }
        }

        private void dispatchConnected() {
            for (KcpListener listener : listeners) {
                // Passes the id from the status-1 ack.
                listener.onSessionReady(sessionId);
            }
        }

        private void dispatchDisconnected() {
            for (KcpListener listener : listeners) {
                // false marks a server-sent disconnect; heartbeat loss sends true through
                // notifyConnectFailed.
                listener.onStateChanged(false);
            }
        }

        private void dispatchConnectFailed() {
            for (KcpListener listener : listeners) {
                // false marks a rejected connect; the timeout path passes true.
                listener.onCheckFailed(false);
            }
        }

        private void dispatchAck(PendingRequest entry) {
            for (KcpListener listener : listeners) {
                listener.onPingDelay(System.currentTimeMillis() - entry.timestamp);
            }
        }

        private void dispatchPowerChanged() {
            for (KcpListener listener : listeners) {
                // The signed byte widens to int, so a raw 0xC8 arrives as -56.
                listener.onDataReceived(deviceState);
            }

        }
    };

    /**
     * 所有数据的发送
     */
    public void enqueueSend(final byte[] packet) {
        StringBuffer sb = new StringBuffer();
        for (byte t : packet) {
            sb.append(t).append(",");
        }
        // Sends run one at a time on the executor thread in queue order.
        sendExecutor.execute(() -> sendNow(packet));
    }

    /**
     * kcp 发送数据,实际发送的动作
     * 该方法运行在发送线程池中
     */
    private void sendNow(final byte[] packet) {
        doSend(packet);
    }

    /**
     * 启动一个定时任务，定时 1s 向服务器发送心跳包
     */
    private void startHeartbeat() {
        // Drops requests left from an earlier session so they cannot count toward the loss limit.
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
        // First tick immediately, then every second. Shutting the executor down in releaseClient
        // cancels this periodic task, since a ScheduledThreadPoolExecutor by default stops
        // periodic tasks on shutdown.
        sendExecutor.scheduleAtFixedRate(() -> sendHeartbeat(), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * 定义包序号
     */
    private int packetSeq = 0;
    /**
     * 发送心跳包延迟
     */
    private final ArrayList<PendingRequest> pendingRequests = new ArrayList<>();

    /**
     * 间隔一秒给 kcp 服务器发送 心跳包
     */
    private void sendHeartbeat() {
        // The task keeps firing until shutdown, so each tick checks the flag itself.
        if (!isConnected()) {
            synchronized (pendingRequests) {
                pendingRequests.clear();
            }
            return;
        }
        // Each tick adds one entry and each reply removes one. With no replies, ticks at 0 to 5 s
        // leave six entries, so the tick at 6 s reports loss.
        if (pendingRequests.size() > 5) {
            mainHandler.post(() -> notifyConnectFailed());
            disconnect(false);
            // disconnect(false) only schedules the release 50 ms later, so the flag is cleared
            // here at once.
            connected = false;
            return;
        }


        byte[] packet = buildHeartbeatPacket();

        int requestId = PacketCodec.readInt(new byte[]{packet[2], packet[3]}, 2);
        synchronized (pendingRequests) {
            // The timestamp is taken before sending; onPingDelay measures from it.
            pendingRequests.add(new PendingRequest(requestId, System.currentTimeMillis()));
        }
        // Already on the executor thread, so it sends directly instead of queueing behind itself.
        doSend(packet);
    }

    /**
     * 初始化发送线程池
     */
    private void initExecutor() {
        // With one thread, queued sends run one at a time in the order they were queued. The queue
        // has no size limit, so tasks are rejected only after shutdown. Those tasks are then
        // dropped without notice.
        sendExecutor = new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * 设备上报的状态值，断开时清零
     */
    public static byte deviceState = 0;

    /**
     * 释放 kcp 客户端及线程池资源
     */
    private void releaseClient() {
        // Releases the client before shutting down the executor. shutdown lets queued one-shot
        // sends still run but stops the heartbeat.
        Log.i("KCPManager", "disConnect: mKcpClient.release() before");
        if (kcpClient != null) {
            kcpClient.release();
            kcpClient = null;
        }
        Log.i("KCPManager", "disConnect: mKcpClient.release() after");
        if (sendExecutor != null) {
            sendExecutor.shutdown();
        }
        // Cleared on every release, including the one at the start of connect.
        connected = false;
    }


    /**
     * 通知连接监听器 断开与 kcp 服务器的连接
     */
    private void notifyConnectFailed() {
        // true marks heartbeat loss, as opposed to the server disconnect that passes false.
        for (KcpListener listener : listeners) {
            listener.onStateChanged(true);
        }
    }

    /**
     * 构建连接状态包（建立或断开连接）
     */
    private byte[] buildConnectPacket(boolean isConnect) {
        // Layout: bytes 0 and 1 are 1 and type 101; bytes 2 and 3 are zero; byte 4 is the session
        // id; bytes 5 and 6 hold the length 8; byte 7 holds status 1 to connect or 2 to
        // disconnect.
        byte[] body = new byte[8];
        body[0] = 1;
        body[1] = 101;
        body[2] = body[3] = 0;
        if (isConnect) {
            // A connect request always carries session 0, and sessionId stays 0 until the ack sets
            // it.
            sessionId = 0;
        }
        // Keeps only the low 8 bits: sessionId 300 is written as 44.
        body[4] = (byte) sessionId;
        PacketCodec.writeInt(body.length, body, 5, 2);
        if (isConnect) {
            body[7] = 1;
        } else {
            body[7] = 2;
        }
        return body;
    }

    /**
     * 客户端超时
     */
    private Runnable timeoutTask;

    /**
     * Reports the timeout only if no session exists, but always tears down the client. A status
     * reply cancels this task first, so it normally fires only when the device never answered.
     */
    private void onConnectTimeout() {
        if (!isConnected()) {
            for (KcpListener listener : listeners) {
                listener.onCheckFailed(true);
            }
        }
        disconnect(false);
    }

    /**
     * 为连接设备建立超时挂载Runnable任务,如果在设定时间之内没有连接成功则取消连接操作
     */
    private void scheduleConnectTimeout() {
        timeoutTask = () -> onConnectTimeout();
        // 3000 ms after connect.
        mainHandler.postDelayed(timeoutTask, 3000);
    }

    /**
     * 构建心跳包
     */
    private byte[] buildHeartbeatPacket() {
        // The 7-byte header alone: type 1, sequence in bytes 2 and 3, session byte, length 7.
        byte[] body = new byte[7];
        body[0] = 1;
        body[1] = 1;
        PacketCodec.writeInt(packetSeq++, body, 2, 2);
        // Wraps before 0xFFFF is written: when 65534 is written, the counter becomes 65535 and
        // resets to 0, so written values range over 0 to 65534.
        if (packetSeq == 0xFFFF) {
            packetSeq = 0;
        }
        body[4] = (byte) sessionId;
        PacketCodec.writeInt(body.length, body, 5, 2);
        return body;
    }

    /**
     * 浮点数据包序号
     */
    private int floatSeq = 0;
    private final int reservedSeq = 0;

    /**
     * Type 5 with its own counter, which wraps like packetSeq.
     */
    private byte[] buildFloatPacket(float[] data) {
        int dataLen = data == null ? 0 : data.length;
        // Length is 7 + 4n. Three floats give 19 bytes, written at offsets 7, 11 and 15; a null or
        // empty array gives the 7-byte header alone.
        byte[] body = new byte[3 + 4 + dataLen * 4];
        body[0] = 1;
        body[1] = 5;
        PacketCodec.writeInt(floatSeq++, body, 2, 2);
        if (floatSeq == 0xFFFF) {
            floatSeq = 0;
        }
        body[4] = (byte) sessionId;
        PacketCodec.writeInt(body.length, body, 5, 2);
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                PacketCodec.writeFloat(data[i], body, 7 + i * 4, 4);
            }
        }
        return body;
    }


    private int motionSeq = 0;

    private byte[] buildMotionPacket(float accX, float accY, float accZ, float gyoX,
                                     float gyoY, float gyoZ, float stateX, float stateY,
                                     float stateZ, float magX, float magY, float magZ, float WvsUp) {
        // Type 5 header plus 13 four-byte floats makes 59 bytes, filled in the argument order from
        // offset 7 to 55.
        byte[] body = new byte[3 + 4 + 13 * 4];
        body[0] = 1;
        body[1] = 4;
        PacketCodec.writeInt(motionSeq++, body, 2, 2);
        if (motionSeq == 0xFFFF) {
            motionSeq = 0;
        }
        body[4] = (byte) sessionId;
        PacketCodec.writeInt(body.length, body, 5, 2);
        PacketCodec.writeFloat(accX, body, 7, 4);
        PacketCodec.writeFloat(accY, body, 11, 4);
        PacketCodec.writeFloat(accZ, body, 15, 4);
        PacketCodec.writeFloat(gyoX, body, 19, 4);
        PacketCodec.writeFloat(gyoY, body, 23, 4);
        PacketCodec.writeFloat(gyoZ, body, 27, 4);
        PacketCodec.writeFloat(stateX, body, 31, 4);
        PacketCodec.writeFloat(stateY, body, 35, 4);
        PacketCodec.writeFloat(stateZ, body, 39, 4);
        PacketCodec.writeFloat(magX, body, 43, 4);
        PacketCodec.writeFloat(magY, body, 47, 4);
        PacketCodec.writeFloat(magZ, body, 51, 4);
        PacketCodec.writeFloat(WvsUp, body, 55, 4);
        return body;
    }

    /**
     * 构建命令数据包
     */
    private byte[] buildCommandPacket(int deviceId, byte cmd) {
        // Type 2, with bytes 2 and 3 zero in place of a sequence, the length 10 at 5 and 6, a
        // 2-byte deviceId at 7 and 8, and the command at 9.
        byte[] body = new byte[10];
        body[0] = 1;
        body[1] = 2;
        body[2] = body[3] = 0;
        body[4] = (byte) sessionId;
        PacketCodec.writeInt(body.length, body, 5, 2);
        PacketCodec.writeInt(deviceId, body, 7, 2);
        body[9] = cmd;
        return body;
    }

    /**
     * 发送数据包到 kcp
     */
    private void doSend(byte[] body) {
        // Runs on the executor thread for queued sends and for heartbeats alike.
        kcpClient.send(body, body.length);
    }


//region 对外接口 交互
    /**
     * 向设备发送命令数据包
     */
    public void sendCommand(int deviceId, int sensorId, byte cmd) {
        // With session id 1, deviceId is sent; with any other value, including 0 before
        // connecting, sensorId is sent instead.
        if (1 != sessionId) {
            deviceId = sensorId;
        }
        enqueueSend(buildCommandPacket(deviceId, cmd));
    }

    /**
     * A null array sends a header-only float packet.
     */
    public void sendFloats(float[] data) {
        enqueueSend(buildFloatPacket(data));
    }

    public void sendMotion(float accX, float accY, float accZ, float gyoX,
                           float gyoY, float gyoZ, float stateX, float stateY,
                           float stateZ, float magX, float magY, float magZ, float WvsUp) {
        enqueueSend(buildMotionPacket(accX, accY, accZ, gyoX, gyoY, gyoZ, stateX,
                stateY, stateZ, magX, magY, magZ, WvsUp));
    }

    /**
     * 处理 kcp 连接相关异步事件 回调与主线程
     */
    public static interface KcpListener {

        /**
         * true after heartbeat loss, false when the server reports a disconnect.
         */
        void onStateChanged(boolean eventToUser);

        /**
         * Milliseconds from recording a heartbeat to handling its reply on the main thread.
         */
        void onPingDelay(long delay);

        /**
         * true on connect timeout, false when the device answers with status 3.
         */
        void onCheckFailed(boolean timeOut);

        void onDataReceived(int data);

        void onSessionReady(int sessionId);
    }

    /**
     * Set by a status-1 ack; cleared by status 2 or 3, heartbeat loss and releaseClient.
     */
    public boolean isConnected() {
        return connected;
    }
    //endregion

    /**
     * 记录心跳包请求延迟
     */
    private class PendingRequest {
        /**
         * Pairs a heartbeat request id with its send time so a reply can be turned into a delay.
         */
        public PendingRequest(int requestId, long timestamp) {
            this.requestId = requestId;
            this.timestamp = timestamp;
        }

        public int requestId;
        public long timestamp;
    }
}
