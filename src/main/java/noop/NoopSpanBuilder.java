package noop;

import tracing.Tracer;

/**
 * An empty span builder.
 *
 */
public interface NoopSpanBuilder extends Tracer.SpanBuilder {

	/**
	 * One shared builder, returned by every no-op tracer spanBuilder call.
	 */
	NoopSpanBuilder INSTANCE = new NoopSpanBuilderImpl();

}
