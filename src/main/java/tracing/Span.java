package tracing;

import java.util.Map;

/**
 * One timed operation, with its tags and its context.
 */
public interface Span {

    SpanContext context();

    Span setTags(Map<String, ?> tags);

    Span setNumberTag(String key, Number value);

    Span setStringTag(String key, String value);

    Span setBooleanTag(String key, boolean value);

    void finish();
}
