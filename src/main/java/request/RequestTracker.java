package request;

/**
 * Marks the end of a request the app made. Only the end is marked: nothing in the app starts a
 * tracked request or reads what was marked, so marking it changes no state.
 */
public final class RequestTracker {

    private RequestTracker() {
    }

    public static void onFinished() {
    }
}
