/*
 * Connects to serverIP:serverPort inside run() while holding a high-performance Wi-Fi lock, then
 * posts a connect event followed by each received chunk. send writes text lines through pw and
 * write sends raw bytes through out. Both wrap the socket's output stream and stay null until
 * run() connects, so calls made earlier are dropped.
 */
package com.dravirel;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one TCP connection on a worker thread and posts incoming data as ReceiveServerMsgEvent.
 * Cleanup happens only once the connection has ended and closeSelf() has been called.
 */
public class TcpClient extends Thread {
    private String TAG = "TcpClient";
    private Context m_context;
    private Socket socket = null;
    private PrintWriter pw;
    private String serverIP;
    private InputStream inputStream;
    private int serverPort;
    private boolean isRun = true;
    private WifiManager mWifiManager;
    private WifiManager.WifiLock mWifiLock;
    private DataOutputStream out;

    /**
     * Closing the socket makes a read blocked in run() fail with an IOException, which leads into
     * the cleanup branch. Because isRun is already false, the wait loop there exits at once.
     */
    public void closeSelf() {
        isRun = false;
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public TcpClient(Context context, String serverIP1, int serverPort1) {
        m_context = context;
        serverIP = serverIP1;
        serverPort = serverPort1;
    }

    public void flush() {
        if (out != null) {
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mWifiLock is created in run(), so calling this before the thread starts throws a
     * NullPointerException.
     */
    public void releaseWifiLock() {
        if (mWifiLock.isHeld())
            mWifiLock.release();
    }

    @Override
    public void run() {
        mWifiManager = (WifiManager) m_context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiLock = mWifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WifiLocKManager");
        // The lock is taken before connecting and is released only in the catch branch, after
        // closeSelf() has been called.
        mWifiLock.acquire();
        try {
            // A failed connect throws and goes straight to the cleanup branch, so no connect event
            // is posted.
            socket = new Socket(serverIP, serverPort);

            if (socket.isConnected()) {
                EventBus.getDefault().post(new ReceiveServerMsgEvent("{\"type\":\"connect\",\"content\":\"\"}"));
            }
            pw = new PrintWriter(socket.getOutputStream(), true);
            out = new DataOutputStream(socket.getOutputStream());
            inputStream = socket.getInputStream();
            // Each read of up to 1024 bytes is decoded with the platform charset and posted as its
            // own event. There is no framing, so one server message may arrive split up or merged
            // with another.
            byte[] bytes = new byte[1024];
            int len;
            while (true) {
                len = inputStream.read(bytes, 0, 1024);
                // End of stream is turned into an IOException, so a disconnect and an error share
                // one cleanup path.
                if (len == -1)
                    throw new IOException("end of stream");
                if (len != -1) {
                    String s = new String(bytes, 0, len);
                    if (!"".equals(s))
                        EventBus.getDefault().post(new ReceiveServerMsgEvent(s));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // keep the thread alive until closeSelf() is called, then release resources
            while (isRun) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                }
            }

            if (mWifiLock != null)
                releaseWifiLock();
            try {
                if (pw != null)
                    pw.close();
                if (out != null)
                    out.close();
                if (socket != null)
                    socket.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

    }

    public void send(String message) {
        if (pw != null) {
            pw.println(message);
            pw.flush();
        }
    }

    /**
     * Unlike send, this neither flushes nor hides errors: IOExceptions reach the caller, while the
     * PrintWriter used by send swallows them.
     */
    public void write(final byte[] bb) throws IOException {
        if (out != null && bb != null) {
            out.write(bb);
        }
    }

}
