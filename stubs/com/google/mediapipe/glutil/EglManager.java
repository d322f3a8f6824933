// Stand-in for MediaPipe's EglManager. No OpenGL context is made here: the native context is 0 and
// the context is null.
package com.google.mediapipe.glutil;

public class EglManager {
    public EglManager(Object parentContext) {
    }

    public long getNativeContext() {
        return 0;
    }

    public Object getContext() {
        return null;
    }
}
