// Stand-in for the app's native verification library (a .so built outside these sources, loaded
// through NDKHelper.init). No native library can be loaded here, so init loads nothing.
package com.torrono.ott.lib.verify;

public class NDKHelper {
    public static void init() {
    }
}
