package lifecycle;

/**
 * Page lifecycle events, in callback order.
 */
public enum LifecycleEvent {
    /**
     * Ordinal comparisons depend on this order, so insert new events at their real position.
     */
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
