/*
 * Immutable snapshot of six joint angles, elbows, knees and shoulders on each side, with the time
 * they were taken. Every field is final and set once by the constructor. No angle is
 * range-checked, and since the constructor takes right before left for each joint, swapped
 * arguments silently swap sides.
 */
package pose;

/**
 * The joint angles (degrees) of one pose and when they were taken.
 */
public class PoseAngles {
    private final float rightElbowAngle;
    private final float leftElbowAngle;
    private final float rightKneeAngle;
    private final float leftKneeAngle;
    private final float rightShoulderAngle;
    private final float leftShoulderAngle;
    /**
     * Kept in whatever unit the caller passes; nothing here converts it.
     */
    private final long timestamp;

    /**
     * Argument order: right and left elbow, right and left knee, right and left shoulder, then the
     * timestamp.
     */
    public PoseAngles(float rightElbowAngle, float leftElbowAngle, float rightKneeAngle, float leftKneeAngle,
                      float rightShoulderAngle, float leftShoulderAngle, long timestamp) {
        this.rightElbowAngle = rightElbowAngle;
        this.leftElbowAngle = leftElbowAngle;
        this.rightKneeAngle = rightKneeAngle;
        this.leftKneeAngle = leftKneeAngle;
        this.rightShoulderAngle = rightShoulderAngle;
        this.leftShoulderAngle = leftShoulderAngle;
        this.timestamp = timestamp;
    }

    public float getRightElbowAngle() {
        return rightElbowAngle;
    }

    public float getLeftElbowAngle() {
        return leftElbowAngle;
    }

    public float getRightKneeAngle() {
        return rightKneeAngle;
    }

    public float getLeftKneeAngle() {
        return leftKneeAngle;
    }

    public float getRightShoulderAngle() {
        return rightShoulderAngle;
    }

    public float getLeftShoulderAngle() {
        return leftShoulderAngle;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
