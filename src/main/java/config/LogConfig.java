/*
 * Mutable global logging switches: debug off, console output on, level 1.
 */
package config;

public class LogConfig {
    public static boolean debugEnabled = false;
    public static boolean consoleEnabled = true;
    public static int logLevel = 1;
}
