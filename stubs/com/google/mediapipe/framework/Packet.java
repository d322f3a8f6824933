// Stand-in for MediaPipe's Packet (the native MediaPipe framework is not available here): holds the
// serialized bytes that a graph output carries.
package com.google.mediapipe.framework;

public class Packet {
    final byte[] protoBytes;

    public Packet(byte[] protoBytes) {
        this.protoBytes = protoBytes;
    }
}
