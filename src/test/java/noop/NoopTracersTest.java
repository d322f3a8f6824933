package noop;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.Collections;

import tracing.Span;
import tracing.Tracer;

public class NoopTracersTest {

    @Test
    public void spansFromTheDefaultTracerAreOneSharedSpanThatRecordsNothing() {
        Tracer tracer = NoopTracers.get();
        assertSame(tracer, NoopTracers.get());

        Span span = tracer.spanBuilder("sync").addTag("device", "watch").start();

        assertSame(NoopSpan.INSTANCE, span);
        assertSame(span, span.setStringTag("k", "v").setNumberTag("n", 1).setBooleanTag("b", true)
                .setTags(Collections.singletonMap("x", 2)));
        assertSame(span.context(), tracer.spanBuilder("other").start().context());
        span.finish();
        tracer.close();
    }
}
