/*
 * Extends LogTarget with a settable tag and LogContext-based logging of objects, messages and
 * throwables, each with a requestMsgId flag.
 */
package app.logging;

import logtarget.LogTarget;
import logcontext.LogContext;

public interface Logger2 extends LogTarget {
    void setTag(String tag);

    void logObject(LogContext logContext, Object o, String tag, boolean requestMsgId);

    void logMessage(LogContext logContext, String msg, boolean requestMsgId);

    void logThrowable(LogContext logContext, String msg, Throwable t, boolean requestMsgId);
}
