// Stand-in for the game-centre SDK's HTTP response (the SDK is not available here): status and body.
package cn.com.wali.basetool.io;

public class QHttpResponse {
    private final int statusCode;
    private final byte[] data;

    QHttpResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
