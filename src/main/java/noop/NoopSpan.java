package noop;

import tracing.Span;

/**
 * An empty span.
 *
 */
public interface NoopSpan extends Span {

	/**
	 * One shared span instance, returned by every no-op span builder.
	 */
	NoopSpan INSTANCE = new NoopSpanImpl();

}
