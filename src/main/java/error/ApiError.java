/*
 * An immutable pair of a numeric failure code and a message, exposed only through toString.
 */
package error;

/**
 * 手表指令失败的原因。
 */
public class ApiError {
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message='" + message + "'}";
    }
}
