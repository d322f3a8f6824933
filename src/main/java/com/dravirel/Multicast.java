/*
 * Sends UDP datagrams either to a multicast group or to a single host, chosen by isgroup at
 * construction. The constructors open one long-lived socket for that mode: a MulticastSocket
 * joined to the group, or an unbound DatagramSocket. DoWriteData and DoWriteGroupData reuse that
 * socket, while DoSendMsg and DoSendGroupMsg open and close their own socket on each call. The
 * thread itself only idles, and after closeSelf() run() closes the long-lived socket.
 */
package com.dravirel;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

public class Multicast extends Thread {
    private WifiManager wifiManager;
    private WifiManager.MulticastLock multicastLock;
    private InetAddress m_broadcastAddress;
    private boolean m_isGroup = false;
    private String m_AGroupIP;
    private int m_ARemotePort;
    private boolean isRun = true;
    private MulticastSocket m_gskt = null;
    private DatagramSocket m_skt = null;
    private String m_ARemoteIP;

    /**
     * Setup errors are ignored here, so m_gskt can stay null or never join the group. Later sends
     * on it then end in DoWriteGroupData's empty catch.
     */
    public Multicast(WifiManager wm, String ip, int port, boolean isgroup) {
        wifiManager = wm;
        allowMulticast();
        m_isGroup = isgroup;
        if (m_isGroup) {
            m_AGroupIP = ip;
            m_ARemotePort = port;
            try {

                m_gskt = new MulticastSocket(m_ARemotePort);
                m_broadcastAddress = InetAddress.getByName(m_AGroupIP);
                m_gskt.joinGroup(m_broadcastAddress);
                // setLoopbackMode takes a disable flag, so false keeps loopback on, and datagrams
                // sent to the group may be delivered back to this host.
                m_gskt.setLoopbackMode(false);
            } catch (IOException e) {
            }
        } else {
            m_ARemoteIP = ip;
            m_ARemotePort = port;
            try {
                m_skt = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does the same setup as the WifiManager constructor, but looks the service up from the
     * application context, logs setup failures and tunes the unicast socket.
     */
    public Multicast(Context context, String ip, int port, boolean isgroup) {

        Log.d("multicast", String.format("new multicast\n"));

        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        allowMulticast();
        m_isGroup = isgroup;
        if (m_isGroup) {
            m_AGroupIP = ip;
            m_ARemotePort = port;
            try {

                m_gskt = new MulticastSocket(m_ARemotePort);
                m_broadcastAddress = InetAddress.getByName(m_AGroupIP);
                m_gskt.joinGroup(m_broadcastAddress);
                m_gskt.setLoopbackMode(false);
            } catch (IOException e) {
                Log.e("multicast", String.format("create udp multicast fail\n"));
            }
        } else {
            m_ARemoteIP = ip;
            m_ARemotePort = port;
            try {
                m_skt = new DatagramSocket();
                // Asks for a 1064960-byte send buffer; the OS may grant a different size, which
                // the log line below reports. A timeout of 0 means a receive would block with no
                // limit.
                m_skt.setSendBufferSize(1064960);
                m_skt.setSoTimeout(0);
                Log.d("multicast", String.format("udp get send buffer is %d\n", m_skt.getSendBufferSize()));
            } catch (SocketException e) {
                Log.e("multicast", String.format("create udp fail\n"));
            }

        }
    }

    private void allowMulticast() {
        try {
            // The first call creates the lock and every call acquires it once more. The DoSend*
            // methods release it in their finally blocks, while run() releases the constructor's
            // hold when it exits.
            if (multicastLock == null)
                multicastLock = wifiManager.createMulticastLock("multicast.test");
            multicastLock.acquire();
        } catch (Exception e) {

        }
    }


    /**
     * Binds a fresh MulticastSocket on sport, joins groupAddress, sends the bytes of the ip string
     * to groupAddress:sport, then closes the socket. Any failure is swallowed without notice.
     */
    public void DoSendGroupMsg(String groupAddress, int sport, String ip) {
        allowMulticast();
        MulticastSocket ms = null;
        try {
            ms = new MulticastSocket(sport);
            InetAddress destination = InetAddress.getByName(groupAddress);
            ms.joinGroup(destination);
            ms.setLoopbackMode(false);
            DatagramPacket dp = new DatagramPacket(ip.getBytes(), ip.getBytes().length, InetAddress.getByName(groupAddress), sport);
            ms.send(dp);
        } catch (Exception e) {

        } finally {
            try {
                if (ms != null)
                    ms.close();
            } catch (Exception e) {

            }
            try {
                multicastLock.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends msg once to ip:port from a new DatagramSocket on an ephemeral port; errors are
     * dropped.
     */
    public void DoSendMsg(String ip, int port, String msg) {
        allowMulticast();
        DatagramSocket udpSocket = null;

        try {
            udpSocket = new DatagramSocket();
            DatagramPacket p = new DatagramPacket(msg.getBytes(), msg.getBytes().length, InetAddress.getByName(ip), port);
            udpSocket.send(p);
        } catch (Exception e) {
        } finally {
            try {
                // If socket creation threw, udpSocket is still null, and the NullPointerException
                // from close is caught here.
                udpSocket.close();
            } catch (Exception e) {
            }
            try {
                multicastLock.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reuses the unicast socket and target set in the constructor and resolves m_ARemoteIP again
     * on every call; a null array is ignored. On a group-mode instance m_skt is null, so the send
     * ends in the catch.
     */
    public void DoWriteData(final byte[] bb) {
        if (bb != null) {
            try {
                DatagramPacket p = new DatagramPacket(bb, bb.length, InetAddress.getByName(m_ARemoteIP), m_ARemotePort);
                m_skt.send(p);

            } catch (Exception e) {
            }
        }
    }

    public void DoWriteGroupData(final byte[] bb) {
        if (bb != null) {
            try {
                DatagramPacket p = new DatagramPacket(bb, bb.length, InetAddress.getByName(m_AGroupIP), m_ARemotePort);
                m_gskt.send(p);
            } catch (Exception e) {
            }
        }
    }

    public void DoWriteUdpGroupData(byte[] data) {

        DoWriteGroupData(data);
    }

    /**
     * Only flips the flag; run() notices it within about one second and then closes the socket.
     */
    public void closeSelf() {
        isRun = false;
    }

    @Override
    public void run() {
        while (isRun) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (m_isGroup) {
            if (m_gskt != null) {
                m_gskt.close();
            }
        } else {
            if (m_skt != null) {
                m_skt.close();
            }
        }

        if (multicastLock != null)
            multicastLock.release();
    }

}
