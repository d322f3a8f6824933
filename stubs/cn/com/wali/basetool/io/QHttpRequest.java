// Stand-in for the game-centre SDK's HTTP request (the SDK is not available here): address, method,
// body and headers of one request.
package cn.com.wali.basetool.io;

import java.util.HashMap;
import java.util.Map;

public class QHttpRequest {
    public enum RequestMethod {
        GET,
        POST
    }

    final String url;
    final RequestMethod method;
    final byte[] body;
    final Map<String, String> headers = new HashMap<>();

    private QHttpRequest(String url, RequestMethod method, byte[] body, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.body = body;
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public static QHttpRequest create(String url, RequestMethod method, byte[] body, Map<String, String> headers) {
        return new QHttpRequest(url, method, body, headers);
    }

    /** A form body is sent as such unless a content type was given. */
    public void prepare() {
        if (body != null && !headers.containsKey("Content-Type")) {
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        }
    }
}
