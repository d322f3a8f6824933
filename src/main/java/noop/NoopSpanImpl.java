/*
 * Span that records nothing: each tag setter returns this same instance so call chains keep
 * working, and context returns the shared no-op context.
 */
package noop;

import java.util.Map;

import tracing.SpanContext;

/**
 * Implements the {@link NoopSpan}.
 *
 */
final class NoopSpanImpl implements NoopSpan {

	@Override
	public SpanContext context() {
		return NoopSpanContextImpl.INSTANCE;
	}

	/**
	 * Tags are ignored and not kept.
	 */
	@Override
	public NoopSpan setTags(Map<String, ?> tags) {
		return this;
	}

	@Override
	public void finish() {
		// Do nothing.
	}

	@Override
	public NoopSpan setNumberTag(String key, Number value) {
		return this;
	}

	@Override
	public NoopSpan setStringTag(String key, String value) {
		return this;
	}

	@Override
	public NoopSpan setBooleanTag(String key, boolean value) {
		return this;
	}

	@Override
	public String toString() {
		return NoopSpan.class.getSimpleName();
	}

}
