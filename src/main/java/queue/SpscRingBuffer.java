/*
 * A bounded queue for one producer thread and one consumer thread that stores elements directly in
 * the inherited atomic array. The producer and consumer indexes are ever-growing longs masked down
 * to slots. A null slot is free, so offer writes only into null slots and poll clears full ones.
 * Only the producer uses lookAheadLimit, to skip slot checks on most offers.
 */
package queue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import queueing.PlainQueue;

import util.PowerOfTwo;

/**
 * A Single-Producer-Single-Consumer queue backed by a pre-allocated buffer.
 * The capacity is rounded up to a power of two so that indexes can be masked.
 */
public final class SpscRingBuffer<E> extends AtomicReferenceArray<E> implements PlainQueue<E> {
    private static final long serialVersionUID = -1296597691183856449L;

    /**
     * Upper bound on the look-ahead step, read from a system property with 4096 as the default.
     */
    private static final Integer maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    final int mask;

    /** Producer index. */
    final AtomicLong producerIndex;

    /** Consumer index. */
    final AtomicLong consumerIndex;

    final int lookAheadStep;

    long lookAheadLimit;

    public SpscRingBuffer(final int capacity) {
        super(PowerOfTwo.roundToPowerOfTwo(capacity));
        // The array length is a power of two, so index & mask gives index modulo length; for
        // example, length 128 and index 130 give slot 2.
        this.mask = length() - 1;
        this.producerIndex = new AtomicLong();
        this.consumerIndex = new AtomicLong();
        // This uses the requested capacity, not the rounded length: capacity 100 gives an array of
        // 128 and a step of 25.
        lookAheadStep = Math.min(capacity / 4, maxLookAheadStep);
    }

    int maskIndex(long index) {
        return (int) index & mask;
    }
    
    int wrapIndex(long index, int mask) {
        return (int) index & mask;
    }

    final E elementAt(int index) {
        return get(index);
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty());
    }

    final void setConsumerIndex(long index) {
        consumerIndex.lazySet(index);
    }

    final void setElement(int offset, E e) {
        lazySet(offset, e);
    }

    final void setProducerIndex(long index) {
        producerIndex.lazySet(index);
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(final E e) {
        if (null == e) {
            throw new NullPointerException("Null is not a valid element");
        }
        final int mask = this.mask;
        final long producerIndex = this.producerIndex.get();
        final int offset = wrapIndex(producerIndex, mask);
        // Slots below lookAheadLimit were already found free, and only this producer fills them,
        // so the write goes ahead without reading the slot.
        if (producerIndex >= lookAheadLimit) { 
            int step = lookAheadStep;
            // An empty slot step positions ahead means the consumer has freed the slots before it
            // in order, so the limit moves forward by step. Otherwise only the current slot is
            // checked, and if it is full the queue is full.
            if (null == elementAt(wrapIndex(producerIndex + step, mask))) {// look ahead step
                lookAheadLimit = producerIndex + step;
            } else {
                if (null != elementAt(offset)) {
                    return false;
                }
            }
        }
        // The element is written before the index is published, so isEmpty never counts a slot
        // whose element is not stored yet.
        setElement(offset, e);
        setProducerIndex(producerIndex + 1);
        return true;
    }


    @Override
    public E poll() {

        final long consumerIndex = this.consumerIndex.get();
        final int offset = maskIndex(consumerIndex);

        final E e = elementAt(offset);
        if (null == e) {
            return null;
        }
        // The index moves before the slot is cleared. The producer tests slots for null, so it can
        // reuse this slot only after the clear.
        setConsumerIndex(consumerIndex + 1);
        setElement(offset, null);
        return e;
    }


}
