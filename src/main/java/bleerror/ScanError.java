/*
 * Immutable code and message; toString is the only read, giving for example ScanError{code=1,
 * message='x'}.
 */
package bleerror;

/**
 * 蓝牙扫描失败的原因。
 */
public class ScanError {
    private final int code;
    private final String message;

    public ScanError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ScanError{code=" + code + ", message='" + message + "'}";
    }
}
