/*
 * Traces the route to a host by running the system ping once per hop with a growing TTL, each hop
 * in its own AsyncTask, and reports each hop and status line through OnPingResultCallback.
 * executeTraceroute resets the hop counter and starts the first task. Each task runs ping, parses
 * the hop address and time from the text output and reports a TracerouteContainer; its
 * onPostExecute then starts the next hop, or one final run at the maximum TTL once the target
 * answers. The tasks share the instance's ttl, finishedTasks, ipToPing, latestTrace and
 * elapsedTime fields, and a separate task arms a 30-second timeout check on a Handler.
 */
package com.torrono.tv.lib.utils.traceroute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

/**
 * 描述：Ping工具类，用于路由跟踪
 */

public class TracerouteWithPingUtil {
    /**
     * Substrings looked for in ping's text output: "exceed" marks a Time to live exceeded reply,
     * "100%" a full packet loss summary, and "PING" the header line that names the target address.
     */
    private static final String EXCEED_PING = "exceed";
    private static final String FROM_PING = "From";
    private static final String SMALL_FROM_PING = "from";
    private static final String TIME_PING = "time=";
    private static final String PARENTHESE_OPEN_PING = "(";
    private static final String PARENTHESE_CLOSE_PING = ")";
    private static final String UNREACHABLE_PING = "100%";
    private static final String PING = "PING";
    private static final int TIMEOUT = 30 * 1000;
    private int ttl;
    /**
     * Counts hops whose task has finished or failed; onPostExecute and onException increment it,
     * and the timeout check compares it with a hop number.
     */
    private int finishedTasks;
    private String urlToPing;
    /**
     * Target address taken from the header of the TTL 1 output; a hop whose address equals it
     * means the target has been reached.
     */
    private String ipToPing;
    private TracerouteContainer latestTrace;
    /**
     * Milliseconds from the start of launchPing until the last output line containing "From" or
     * "from"; it stays 0 when no such line arrives.
     */
    private float elapsedTime;
    private OnPingResultCallback callback;
    private Context context;
    private Handler handlerTimeout;
    /**
     * Static, so every instance shares it: arming a new timeout removes whichever one was pending.
     */
    private static Runnable runnableTimeout;


    public TracerouteWithPingUtil(Context context, OnPingResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * For a "From x (ip)" or "From ip: ..." reply, this takes the address after "From". When every
     * packet was lost and no "From" line came, the hop is unknown and it returns "". Otherwise
     * it takes the first parenthesised text, which is the target in the "PING host (ip)" header.
     * Output without parentheses throws, and doInBackground reports that as a parse failure.
     */
    private String parseIpFromPing(String result) {
        String ip = "";
        if (result.contains(FROM_PING)) {
            ip = result.substring(result.indexOf(FROM_PING) + FROM_PING.length() + 1);
            if (ip.contains(PARENTHESE_OPEN_PING)) {
                ip = ip.substring(ip.indexOf(PARENTHESE_OPEN_PING) + 1, ip.indexOf(PARENTHESE_CLOSE_PING));
            } else {
                String lineIp = ip.substring(0, ip.indexOf("\n"));
                lineIp = lineIp.substring(0, lineIp.contains(":") ? lineIp.indexOf(":") : lineIp.indexOf(" "));
                ip = lineIp;
            }
        } else if (!result.contains(UNREACHABLE_PING)) {
            ip = result.substring(result.indexOf(PARENTHESE_OPEN_PING) + 1, result.indexOf(PARENTHESE_CLOSE_PING));
        }
        return ip;
    }

    private String parseIpToPingFromPing(String result) {
        String ip = "";
        if (result.contains(PING)) {
            ip = result.substring(result.indexOf(PARENTHESE_OPEN_PING) + 1, result.indexOf(PARENTHESE_CLOSE_PING));
        }
        return ip;
    }

    private String parseTimeFromPing(String result) {
        String timeResult = "";
        // Reads the value after "time=" up to the next space, so "time=12.3 ms" yields "12.3".
        // With no "time=" it returns "", and Float.parseFloat in doInBackground then throws.
        if (result.contains(TIME_PING)) {
            timeResult = result.substring(result.indexOf(TIME_PING) + TIME_PING.length());
            timeResult = timeResult.substring(0, timeResult.indexOf(" "));
        }
        return timeResult;
    }

    public void executeTraceroute(String urlToPing) {
        // Default maximum of 40 hops.
        executeTraceroute(urlToPing, 40);
    }

    /**
     * 判断当前是否有网络连接
     */
    public boolean hasConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }


    public void executeTraceroute(String urlToPing, int maxTtl) {
        // The hop counter and the finished count are reset before the first task, which pings at
        // TTL 1.
        this.ttl = 1;
        this.finishedTasks = 0;
        this.urlToPing = urlToPing;
        ExecutePingAsyncTask pingTask = new ExecutePingAsyncTask(maxTtl);
        pingTask.execute();
    }


    private class ExecutePingAsyncTask extends AsyncTask<Void, Void, String> {
        /**
         * Set by the timeout check, so that onPostExecute neither reports nor starts another hop.
         */
        private boolean isCancelled;
        private int maxTtl;

        public ExecutePingAsyncTask(int maxTtl) {
            this.maxTtl = maxTtl;
        }

        /**
         * 运行Ping测试
         *
         * @param urlToTrace
         * @return
         * @throws Exception
         */
        @SuppressLint("NewApi")
        private String launchPing(String urlToTrace) throws Exception {
            // -c 1 sends one probe and -t sets its TTL to the current hop, so the router where it
            // expires answers with Time to live exceeded.
            String toExecute = String.format("ping -c 1 -t %d ", ttl);
            long timeNow = System.nanoTime();
            String capturedOutput = "";
            BufferedReader reader;
            String s;
            elapsedTime = 0;

            // The timeout is armed before the process starts, so it covers the whole ping, and it
            // is tagged with this hop's TTL.
            TimeOutAsyncTask timeoutTask = new TimeOutAsyncTask(this, ttl);
            timeoutTask.execute();
            Process process = Runtime.getRuntime().exec(toExecute + urlToTrace);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((s = reader.readLine()) != null) {
                capturedOutput += s + "\n";
                if (s.contains(FROM_PING) || s.contains(SMALL_FROM_PING)) {
                    elapsedTime = (System.nanoTime() - timeNow) / (float) 1000000;
                }
            }
            process.destroy();
            // No output at all is treated as a bad address: onException maps the
            // IllegalArgumentException to the address message.
            if ("".equals(capturedOutput)) {
                throw new IllegalArgumentException();
            }
            // Only the first hop's output is used to learn the target address; later hops are
            // compared against it.
            if (ttl == 1) {
                ipToPing = parseIpToPingFromPing(capturedOutput);
            }
            return capturedOutput;
        }

        private void onException(Exception exception) {
            // Other exceptions, including parse errors from substring and parseFloat, get the
            // generic failure message; finishedTasks still advances for the failed hop.
            if (exception instanceof IllegalArgumentException) {
                callback.onPingInfo("链接地址可能存在问题\n");
            } else {
                callback.onPingInfo("解析失败，请再次尝试\n");
            }
            finishedTasks++;
        }

        public void setCancelled(boolean cancelled) {
            isCancelled = cancelled;
        }

        @Override
        protected String doInBackground(Void... params) {
            if (hasConnectivity()) {
                String capturedOutput = "";
                try {
                    capturedOutput = launchPing(urlToPing);
                    String ip = parseIpFromPing(capturedOutput);
                    TracerouteContainer container;
                    // Full loss with no exceed line means nothing answered at this TTL, so the hop
                    // gets the parsed address and false. Otherwise the time is elapsedTime, except
                    // on the final maxTtl run, which uses ping's own time= value.
                    if (capturedOutput.contains(UNREACHABLE_PING) && !capturedOutput.contains(EXCEED_PING)) {
                        container = new TracerouteContainer("", ip, elapsedTime, false);
                    } else {
                        container = new TracerouteContainer(
                                "",
                                ip,
                                (ttl == maxTtl) ? Float.parseFloat(parseTimeFromPing(capturedOutput)) : elapsedTime,
                                true
                        );
                    }
                    InetAddress address = InetAddress.getByName(container.getIp());
                    // A reverse lookup of the hop address gives the host name; an empty address
                    // leaves the name empty.
                    String hostname = ip.isEmpty() ? "" : address.getHostName();
                    address.getCanonicalHostName();
                    container.setHostname(hostname);
                    latestTrace = container;
                    // The target answering before maxTtl is not reported here, because
                    // onPostExecute reruns at maxTtl and that run reports it. Example: if hop 3 is
                    // the target, hops 1 and 2 are reported, hop 3 is skipped, and the run at TTL
                    // 40 reports the target.
                    if (!ip.equals(ipToPing) || ttl == maxTtl) {
                        callback.onTraceRoute(container);
                    }
                    return capturedOutput;
                } catch (Exception e) {
                    onException(e);
                    // An empty result tells onPostExecute not to start another hop.
                    return "";
                }
            } else {
                return "no_connectivity";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (!isCancelled) {
                try {
                    if (!"".equals(result)) {
                        if ("no_connectivity".equals(result)) {
                            callback.onPingInfo("连接失败\n");
                        } else {
                            // Once the latest hop is the target, ttl jumps straight to maxTtl for
                            // one final run, and the trace ends after that run. If maxTtl is
                            // reached without the target answering, no further hop starts and no
                            // end message is sent.
                            if (latestTrace != null && latestTrace.getIp().equals(ipToPing)) {
                                if (ttl < maxTtl) {
                                    ttl = maxTtl;
                                    ExecutePingAsyncTask pingTask = new ExecutePingAsyncTask(this.maxTtl);
                                    pingTask.execute();
                                } else {
                                    callback.onPingInfo("解析结束\n");
                                }
                            } else if (ttl < maxTtl) {
                                // ttl is raised before the next task starts, because launchPing
                                // reads this shared field rather than a passed-in value.
                                ttl++;
                                ExecutePingAsyncTask pingTask = new ExecutePingAsyncTask(this.maxTtl);
                                pingTask.execute();
                            }
                        }
                    }
                    finishedTasks++;
                } catch (Exception e) {
                    onException(e);
                }
            }
            super.onPostExecute(result);
        }
    }


    private class TimeOutAsyncTask extends AsyncTask<Void, Void, Void> {
        private ExecutePingAsyncTask task;
        private int ttlTask;

        public TimeOutAsyncTask(ExecutePingAsyncTask task, int ttlTask) {
            this.task = task;
            this.ttlTask = ttlTask;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (handlerTimeout == null) {
                // onPostExecute runs on the main thread, so this Handler, created without a Looper
                // argument, is bound to the main looper.
                handlerTimeout = new Handler();
            }
            if (runnableTimeout != null) {
                handlerTimeout.removeCallbacks(runnableTimeout);
            }
            runnableTimeout = new Runnable() {
                @Override
                public void run() {
                    if (task != null) {
                        // Acts only when the hop number captured at launch equals the finished
                        // count once the 30 seconds are up; it then reports a timeout line and
                        // flags and cancels that hop's task.
                        if (ttlTask == finishedTasks) {
                            callback.onPingInfo("     超时\n\n");
                            task.setCancelled(true);
                            task.cancel(true);
                        }
                    }
                }
            };
            handlerTimeout.postDelayed(runnableTimeout, TIMEOUT);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Callbacks can arrive on either thread: onTraceRoute and failure messages from doInBackground
     * come from a background thread, and the other status lines come from the main thread.
     */
    public interface OnPingResultCallback {
        void onTraceRoute(TracerouteContainer tr);

        void onPingInfo(String info);
    }
}
