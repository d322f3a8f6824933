// Stand-in for the logging library's context that app.logging.Logger2's calls take; no code
// calls a member of it.
package logcontext;

public class LogContext {
}
