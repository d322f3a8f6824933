// Stand-in for MediaPipe's ProtoUtil (the native MediaPipe framework is not available here): keeps
// the registered type names.
package com.google.mediapipe.framework;

import java.util.HashMap;
import java.util.Map;

public class ProtoUtil {
    private static final Map<Class<?>, String> TYPE_NAMES = new HashMap<>();

    public static void registerTypeName(Class<?> type, String name) {
        TYPE_NAMES.put(type, name);
    }
}
