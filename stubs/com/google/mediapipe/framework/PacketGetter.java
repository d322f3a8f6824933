// Stand-in for MediaPipe's PacketGetter (the native MediaPipe framework is not available here).
package com.google.mediapipe.framework;

public class PacketGetter {
    public static byte[] getProtoBytes(Packet packet) {
        return packet.protoBytes;
    }
}
