// Stand-in for the refresh library's layout state that state.StateChangeListener reports; no
// code names a value of it.
package refreshstate;

public enum State {
}
