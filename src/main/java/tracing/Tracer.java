package tracing;

import java.io.Closeable;

import propagation.Format;

/**
 * Creates spans and passes their context on to a carrier in a given format.
 */
public interface Tracer extends Closeable {

    SpanBuilder spanBuilder(String operationName);

    <C> void inject(SpanContext context, Format<C> format, C carrier);

    @Override
    void close();

    interface SpanBuilder {

        SpanBuilder addTag(String key, String value);

        Span start();
    }
}
