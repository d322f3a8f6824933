/*
 * Maps a heart rate to a band from 0 to 4. A divisionNum below 2 selects the thresholds 50, 130,
 * 170 and 250, and any other value selects 130, 200, 240 and 320.
 */
package app.health.metrics;

public class HeartRateClassifier {

    public static int classify(int currentHeartRate, int divisionNum) {
        if (divisionNum < 2) {
            if (currentHeartRate < 50) {
                return 0;
            } else if (currentHeartRate <= 130) {
                return 1;
            } else if (currentHeartRate <= 170) {
                return 2;
            } else if (currentHeartRate > 250) {
                return 4;
            } else {
                return 3;
            }
        } else {
            if (currentHeartRate < 130) {
                return 0;
            } else if (currentHeartRate <= 200) {
                return 1;
            } else if (currentHeartRate <= 240) {
                return 2;
            } else if (currentHeartRate > 320) {
                return 4;
            } else {
                return 3;
            }
        }
    }
}
