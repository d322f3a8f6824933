/*
 * Writes info-level log lines tagged with the calling file, marked with the caller's line number
 * and method, with any JSON in the message pretty-printed. logInfo captures the caller from a
 * fresh stack trace into static fields, and buildLogMessage reads those fields, so the capture has
 * to run first. Concurrent callers share the same fields.
 */
package util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class TraceLogger {
   private static String methodName;
   private static int lineNumber;
   private static String fileName;

   public static void logInfo(String log) {
      StackTraceElement[] sElements = (new Throwable()).getStackTrace();
      // Index 0 is logInfo itself, so depth 1 is the method that called it.
      captureCaller(sElements, 1);
      Log.i(fileName, buildLogMessage(log));
   }

   private static String buildLogMessage(String log) {
      StringBuffer sb = new StringBuffer();
      sb.append("[");
      sb.append("(").append(fileName).append(":").append(lineNumber).append(")");
      sb.append("#").append(methodName);
      sb.append("]").append(formatJson(log));

      return sb.toString();
   }

   private static void captureCaller(StackTraceElement[] elements, int deep) {
      fileName = elements[deep].getFileName();
      methodName = elements[deep].getMethodName();
      lineNumber = elements[deep].getLineNumber();
   }

   public static String formatJson(String jsonStr) {
      StringBuffer json = new StringBuffer();
      String jsonFormat;

      try {
         int index = -1;
         // Whichever of '{' and '[' comes first is taken. Text before the bracket is kept as a
         // prefix and the rest is printed with a 4-space indent.
         int brace = jsonStr.indexOf("{");
         int bracket = jsonStr.indexOf("[");
         if (brace != -1 && (bracket == -1 || brace < bracket)) {
            index = brace;
         } else if (bracket != -1) {
            index = bracket;
         }

         // Example: "reply {\"a\":1}" keeps "reply " as the prefix and prints the object across
         // several indented lines.
         if (index != -1) {
            json.append(jsonStr.substring(0, index));
            jsonStr = jsonStr.substring(index);
         }

         if (jsonStr.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            jsonFormat = jsonObject.toString(4);
         } else if (jsonStr.startsWith("[")) {
            JSONArray jsonArray = new JSONArray(jsonStr);
            jsonFormat = jsonArray.toString(4);
         } else {
            jsonFormat = jsonStr;
         }

         jsonStr = jsonFormat;
      } catch (Exception e) {
         // not valid JSON: the text is logged unformatted
      }

      // On failure the prefix is already in json and jsonStr still holds the rest from the
      // bracket, so the whole input is logged. A null input is logged as "null".
      json.append(jsonStr);
      return json.toString();
   }
}
