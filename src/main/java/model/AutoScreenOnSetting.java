package model;

public class AutoScreenOnSetting {
    public int byte10;
    public int byte11;
    public int byte12;
    public int byte13;
    public int byte3;
    public int byte4;
    public int byte5;
    public int byte6;
    public int byte7;
    public int byte8;
    public int byte9;
    public int noticeState;
    public int state;
    public int brightness;
    public int enabled;
    public int level;
    public int mode;
    public int timeout;
}
