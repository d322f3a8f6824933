package propagation;

/**
 * The format of a carrier that a span context is injected into.
 */
public interface Format<C> {
}
