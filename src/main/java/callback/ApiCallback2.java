/*
 * Each watch command reports back through one of these two methods.
 */
package callback;

import app.ble.ParseResult;

import error.ApiError;

/**
 * 手表指令的回调：手表的应答解析为 ParseResult，失败时给出 ApiError。
 */
public interface ApiCallback2 {
    void onSuccess(ParseResult result);

    void onError(ApiError error);
}
