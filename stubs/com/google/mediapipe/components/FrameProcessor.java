// Stand-in for MediaPipe's FrameProcessor. The native graph does not run here: no frame is
// processed and no packet callback is ever called; output surfaces are only remembered.
package com.google.mediapipe.components;

import android.content.Context;
import android.view.Surface;

import com.google.mediapipe.framework.Packet;

import java.util.HashMap;
import java.util.Map;

public class FrameProcessor {
    public interface PacketCallback {
        void process(Packet packet);
    }

    public static class SurfaceOutput {
        private Surface surface;
        private boolean flipY;

        public void setFlipY(boolean flipY) {
            this.flipY = flipY;
        }

        public void setSurface(Surface surface) {
            this.surface = surface;
        }
    }

    private final SurfaceOutput videoSurfaceOutput = new SurfaceOutput();
    private final Map<String, PacketCallback> packetCallbacks = new HashMap<>();

    public FrameProcessor(Context context, long parentNativeContext, String graphName,
                          String inputStream, String outputStream) {
    }

    public SurfaceOutput getVideoSurfaceOutput() {
        return videoSurfaceOutput;
    }

    public void addPacketCallback(String outputStream, PacketCallback callback) {
        packetCallbacks.put(outputStream, callback);
    }

    public void close() {
        packetCallbacks.clear();
    }
}
