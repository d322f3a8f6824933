// Stand-in for the logging library's log target type that app.logging.Logger2 extends; no code
// calls a member of it.
package logtarget;

public interface LogTarget {
}
