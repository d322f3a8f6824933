package app.ble;

/**
 * 结果回调：type 为 1 时调用 {@link #onSuccess()}，否则调用 {@link #onFailure()}。
 */
public abstract class ResultCallback {

    /**
     * Only type 1 counts as success. data is never passed on.
     */
    public void dispatch(int type, Object data) {
        if (type == 1) {
            onSuccess();
        } else {
            onFailure();
        }
    }

    public abstract void onSuccess();

    public void onFailure() {}
}
