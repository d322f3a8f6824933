package tracing;

/**
 * The part of a span that is passed on to other processes.
 */
public interface SpanContext {
}
