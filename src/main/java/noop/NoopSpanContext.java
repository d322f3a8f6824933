package noop;

import tracing.SpanContext;

/**
 * An empty span context.
 *
 */
public interface NoopSpanContext extends SpanContext {

}
