/*
 * Tracer that does nothing: every spanBuilder call returns the shared no-op builder, and close and
 * inject have no effect.
 */
package noop;

import propagation.Format;
import tracing.SpanContext;
import tracing.Tracer;

/**
 * Implements the {@link NoopTracer}.
 *
 */
final class NoopTracerImpl implements NoopTracer {

	/**
	 * Single shared instance, handed out by NoopTracers.
	 */
	static final NoopTracer INSTANCE = new NoopTracerImpl();

	@Override
	public void close() {
		// Do nothing.
	}

	@Override
	public Tracer.SpanBuilder spanBuilder(String operationName) {
		return NoopSpanBuilder.INSTANCE;
	}

	@Override
	public <C> void inject(SpanContext context, Format<C> format, C carrier) {
		// Do nothing.
	}

	@Override
	public String toString() {
		return NoopTracer.class.getSimpleName();
	}

}
