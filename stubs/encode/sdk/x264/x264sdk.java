// Stand-in for the native x264 H.264 encoder SDK, which no registry serves here. There is no
// encoder library to load: frames pushed in are dropped and the listener never gets encoded data.
package encode.sdk.x264;

public class x264sdk {
    public interface listener {
        void h264data(byte[] data, int size);
    }

    private final listener listener;

    public x264sdk(listener listener) {
        this.listener = listener;
    }

    public void initX264Encode(int width, int height, int frameRate, int bitrate) {
    }

    public void PushOriStream(byte[] buffer, int length, long time) {
    }

    public void CloseX264Encode() {
    }
}
