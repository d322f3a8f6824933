package app.util;

/**
 * Maps the rope mode kept on the phone ("fr", "ti", "co") to the rope type the server and the
 * device records use ("free", "timer", "counter").
 */
public class RopeModeFormatter {

    public static String format(String ropeMode) {
        if ("ti".equals(ropeMode)) {
            return "timer";
        } else if ("co".equals(ropeMode)) {
            return "counter";
        }
        return "free";
    }
}
