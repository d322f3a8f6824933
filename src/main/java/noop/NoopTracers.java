package noop;

/**
 * Provides access to a default, empty {@link NoopTracer} implementation.
 *
 */
public final class NoopTracers {

	/**
	 * @return The default.
	 */
	public static NoopTracer get() {
		// Always returns the same shared instance.
		return NoopTracerImpl.INSTANCE;
	}

}
