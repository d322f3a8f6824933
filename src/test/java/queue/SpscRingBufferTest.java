/*
 * Checks SpscRingBuffer's queue behavior: first-in first-out order, null on empty, capacity
 * rounded up to a power of two, refusal when full, reuse of slots after wrapping, clear, and
 * rejection of null.
 */
package queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpscRingBufferTest {

    @Test
    public void elementsComeOutInTheOrderOffered() {
        SpscRingBuffer<String> queue = new SpscRingBuffer<>(8);
        assertTrue(queue.isEmpty());
        // Polling an empty queue returns null rather than throwing.
        assertNull(queue.poll());

        queue.offer("a");
        queue.offer("b");
        queue.offer("c");

        assertFalse(queue.isEmpty());
        assertEquals("a", queue.poll());
        assertEquals("b", queue.poll());
        assertEquals("c", queue.poll());
        assertNull(queue.poll());
        assertTrue(queue.isEmpty());
    }

    @Test
    public void capacityIsRoundedUpAndAFullQueueRefusesUntilPolled() {
        // 5 rounds up to 8 slots.
        SpscRingBuffer<Integer> queue = new SpscRingBuffer<>(5);
        // Eight offers fill the rounded-up capacity, so the ninth is refused.
        for (int i = 0; i < 8; i++) {
            assertTrue(queue.offer(i));
        }
        assertFalse(queue.offer(8));

        // One poll frees a slot. The next offer wraps into it, and 1 through 8 still come out in
        // order across the wrap.
        assertEquals(Integer.valueOf(0), queue.poll());
        assertTrue(queue.offer(8));
        for (int i = 1; i <= 8; i++) {
            assertEquals(Integer.valueOf(i), queue.poll());
        }

        queue.offer(9);
        // clear drops the pending 9, leaving the queue empty again.
        queue.clear();
        assertTrue(queue.isEmpty());
        assertNull(queue.poll());
    }

    @Test(expected = NullPointerException.class)
    public void nullIsRefused() {
        new SpscRingBuffer<String>(4).offer(null);
    }
}
