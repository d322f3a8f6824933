/*
 * Public-field holder for screen-on options; every value is a plain int with no range checks and a
 * default of zero.
 */
package model;

public class AutoScreenOnSetting {
    public int byte10;
    public int byte11;
    public int byte12;
    public int byte13;
    public int noticeState;
    public int state;
    public int brightness;
    public int enabled;
    public int level;
    public int mode;
    public int timeout;
}
