package pose;

/**
 * Angles between pose landmarks. Landmarks are normalised separately to the image width and
 * height, so coordinates are scaled back to the image's aspect before measuring.
 */
public class PoseMath {

    /** The x and y factors that give normalised coordinates the aspect of a width x height view. */
    public static float[] computeScale(int width, int height) {
        if (width <= 0 || height <= 0) {
            return new float[]{1f, 1f};
        }
        return new float[]{1f, (float) height / width};
    }

    /**
     * The angle at vertex between the lines to first and last, in degrees from 0 to 180; 0 when
     * either line has no length.
     */
    public static float computeAngle(PoseLandmark first, PoseLandmark vertex, PoseLandmark last, float[] scale) {
        double ax = (first.getX() - vertex.getX()) * scale[0];
        double ay = (first.getY() - vertex.getY()) * scale[1];
        double bx = (last.getX() - vertex.getX()) * scale[0];
        double by = (last.getY() - vertex.getY()) * scale[1];
        double lengths = Math.hypot(ax, ay) * Math.hypot(bx, by);
        if (lengths == 0) {
            return 0f;
        }
        double cos = Math.max(-1d, Math.min(1d, (ax * bx + ay * by) / lengths));
        return (float) Math.toDegrees(Math.acos(cos));
    }
}
