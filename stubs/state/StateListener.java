// Stand-in for the refresh library's state listener that state.StateObserver joins with
// StateChangeListener; no code calls a member of it.
package state;

public interface StateListener {
}
