/*
 * Shared, stateless span context whose toString reports the interface name.
 */
package noop;

/**
 * Implements the {@link NoopSpanContext}.
 *
 */
final class NoopSpanContextImpl implements NoopSpanContext {

	static final NoopSpanContextImpl INSTANCE = new NoopSpanContextImpl();

	@Override
	public String toString() {
		return NoopSpanContext.class.getSimpleName();
	}

}
