/*
 * Span builder that discards tags and returns the shared no-op span from start, recording nothing.
 */
package noop;

import tracing.Span;
import tracing.Tracer;

/**
 * Implements the {@link NoopSpanBuilder}.
 *
 */
final class NoopSpanBuilderImpl implements NoopSpanBuilder {

	@Override
	public Tracer.SpanBuilder addTag(String key, String value) {
		return this;
	}

	@Override
	public Span start() {
		return NoopSpan.INSTANCE;
	}

	@Override
	public String toString() {
		return NoopSpanBuilder.class.getSimpleName();
	}

}
