package noop;

import tracing.Tracer;

/**
 * An empty tracer implementation.
 *
 */
public interface NoopTracer extends Tracer {

}
