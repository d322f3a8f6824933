package scan;

/**
 * 扫码界面的解码状态。
 */
public enum DecodeStatus {
    NONE
}
