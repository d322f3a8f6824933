/*
 * Reports a Throwable as a map of error fields to a TraceReporter, after binding that reporter to
 * ApiClient.tracer.
 */
package com.aliyuncs.utils;

import tracing.ApiClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import reporting.TraceReporter;

public class TraceUtils {


    private static Map<String, Object> errorLogs(Throwable throwable) {
        Map<String, Object> binds = new HashMap<String, Object>(10);
        binds.put("event", ApiClient.tracer.eventName());
        binds.put("error.object", throwable);
        binds.put("error.kind", throwable.getClass().getName());

        // When a cause exists, its message is used even if it is null and the outer message is
        // not; a null result leaves the "message" key out.
        String message = throwable.getCause() != null ? throwable.getCause().getMessage() : throwable.getMessage();
        if (message != null) {
            binds.put("message", message);
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        binds.put("stack", sw.toString());
        return binds;
    }


    public static void onError(Throwable cause, TraceReporter traceReporter) {
        // Binding still happens for a null cause; only the report is skipped.
        ApiClient.tracer.bind(traceReporter, Boolean.TRUE);
        if (cause != null) {
            traceReporter.report(TraceUtils.errorLogs(cause));
        }
    }
}
