package pose;

/**
 * One body landmark of a pose: x and y normalised to the image width and height (0..1), z the
 * depth, visibility the likelihood that the point is in view.
 */
public class PoseLandmark {
    private final float x;
    private final float y;
    private final float z;
    private final float visibility;

    public PoseLandmark(float x, float y, float z, float visibility) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.visibility = visibility;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
