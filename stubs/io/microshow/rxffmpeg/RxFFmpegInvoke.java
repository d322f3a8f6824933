// Stand-in for the RxFFmpeg library's command runner (a native ffmpeg build, not served by any
// registry here). No ffmpeg runs: every command fails, writes no file, and answers -1.
package io.microshow.rxffmpeg;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public interface IFFmpegListener {
        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command synchronously; the answer is ffmpeg's exit code, -1 here. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        if (listener != null) {
            listener.onError("ffmpeg is not available");
        }
        return -1;
    }
}
