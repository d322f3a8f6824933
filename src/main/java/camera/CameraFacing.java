/*
 * Chooses the front or back camera.
 */
package camera;

public enum CameraFacing {
    FRONT,
    BACK
}
