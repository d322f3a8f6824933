// Stand-in for MediaPipe's camera preview helper (MediaPipe is not available here, and there is no
// camera): everything it does is the plain camera helper's, which starts no camera.
package pose;

import com.google.mediapipe.components.CameraHelper;

public class CameraController extends CameraHelper {
}
