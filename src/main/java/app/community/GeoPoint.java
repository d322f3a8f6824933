/*
 * Immutable latitude and longitude pair; which coordinate system it holds depends on the
 * CoordinateConverter call that made it.
 */
package app.community;

/**
 * 经纬度坐标点
 */
public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
