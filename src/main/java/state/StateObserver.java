/*
 * Combines StateListener and StateChangeListener into one type and adds no methods.
 */
package state;

public interface StateObserver extends StateListener, StateChangeListener {

}
