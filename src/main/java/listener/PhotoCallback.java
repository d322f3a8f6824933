package listener;

/**
 * 拍照完成：data 为 JPEG 数据，cameraId 为拍照所用摄像头。
 */
public interface PhotoCallback {
    void onPhotoTaken(byte[] data, int cameraId);
}
