/*
 * toGcj02 adds an offset built from polynomial and sine terms of the point's distance from 105°E,
 * 35°N. The offset is then scaled by A, EE and the latitude into degrees. convert inverts this in
 * one step by computing the forward offset at the given point and subtracting it. Points outside
 * the bounding box come back unchanged from both.
 */
package app.community;

/**
 * 坐标系转换：GCJ02（国测局坐标，定位所得）与 WGS84（地图页所用）互转，中国境外不偏移
 */
public class CoordinateConverter {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * GCJ02 转 WGS84
     */
    public static GeoPoint convert(double lat, double lng) {
        GeoPoint gcj = toGcj02(lat, lng);
        // Result = p − (toGcj02(p) − p); it is approximate because the offset is taken at the
        // GCJ02 point, not at the unknown WGS84 one.
        return new GeoPoint(lat * 2 - gcj.getLatitude(), lng * 2 - gcj.getLongitude());
    }

    /**
     * WGS84 转 GCJ02
     */
    public static GeoPoint toGcj02(double lat, double lng) {
        // A plain latitude/longitude rectangle: any point outside it gets no offset.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new GeoPoint(lat, lng);
        }
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Each offset is divided by a latitude-dependent scale from A, EE and magic and multiplied
        // by 180/π, so both end up in degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new GeoPoint(lat + dLat, lng + dLng);
    }
}
