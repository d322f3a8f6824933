/*
 * Converts a GCJ-02 point to BD-09 by treating longitude and latitude as plane coordinates in
 * polar form, nudging radius and angle by small sine and cosine terms, then shifting the result by
 * fixed offsets.
 */
package com.torrono.mobile.health.tool;

import app.community.GeoPoint;

/**
 * 坐标转换类
 */
public class CoordinateUtil {

    //中国正常坐标系GCJ02协议的坐标，转到 百度地图对应的 BD09 协议坐标
    public static GeoPoint gcj02ToBD09(GeoPoint gcj02Point) {
        double x = gcj02Point.getLongitude(), y = gcj02Point.getLatitude();
        double radius = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bdLongitude = radius * Math.cos(theta) + 0.0065;
        double bdLatitude = radius * Math.sin(theta) + 0.006;
        // GeoPoint is built latitude first, the reverse of the x/y order read above.
        return new GeoPoint(bdLatitude, bdLongitude);
    }
}
