// Stand-in for MediaPipe's ExternalTextureConverter. No OpenGL runs here: no frame is converted or
// handed to the consumer.
package com.google.mediapipe.components;

import android.graphics.SurfaceTexture;

public class ExternalTextureConverter {
    private FrameProcessor consumer;
    private boolean flipY;

    public ExternalTextureConverter(Object parentContext, int numBuffers) {
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    public void setConsumer(FrameProcessor consumer) {
        this.consumer = consumer;
    }

    public void setSurfaceTextureAndAttachToGLContext(SurfaceTexture texture, int width, int height) {
    }

    public void close() {
        consumer = null;
    }
}
