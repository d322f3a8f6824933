package queueing;

/**
 * A queue that takes and hands out non-null elements without blocking.
 */
public interface PlainQueue<E> {

    boolean offer(E e);

    E poll();

    boolean isEmpty();

    void clear();
}
