/*
 * Holds one place record: name strings (land, country, prov, city, dist, english), the code and cc
 * strings, and raw lat and lng coordinates. The no-argument constructor leaves every field null or
 * 0, while the two-argument one sets only city and code. getGCJ02Lat and getGCJ02Lng pass the
 * stored lat and lng through CoordinateConverter.toGcj02 on every call and take one component of
 * the result; the stored coordinates themselves never change.
 */
package com.torrono.mobile.health.bean;

import app.community.CoordinateConverter;

public class LocationDataBean {
    /**
     * land : Australia
     * country : Australia
     * prov : -
     * city : Venus Bay
     * dist : -
     * code : au-au-au-venusbay
     * english : Australia Australia Australia Venus Bay
     * cc : au
     * lat : -38.5
     * lng : 146.4333
     */


    private String land;
    private String country;
    private String prov;
    private String city;
    private String dist;
    private String code;
    private String english;
    private String cc;
    /**
     * lat and lng default to 0.0, so a bean built from a name only, or from JSON without these
     * keys, reports the point 0,0, and that point is what the GCJ02 getters convert.
     */
    private double lat;
    private double lng;


    public String getCc() {
        return cc;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public String getDist() {
        return dist;
    }

    public String getEnglish() {
        return english;
    }

    /**
     * Runs the full conversion and keeps only the latitude; calling both GCJ02 getters performs
     * the conversion twice, once for each component.
     */
    public double getGCJ02Lat() {

        return CoordinateConverter.toGcj02(lat, lng).getLatitude();
    }

    public double getGCJ02Lng() {

        return CoordinateConverter.toGcj02(lat, lng).getLongitude();
    }

    public String getLand() {
        return land;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getProv() {
        return prov;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    /**
     * Name-only constructor that sets city and code and leaves every other string null and lat and
     * lng at 0.0.
     */
    public LocationDataBean(String cityName, String code) {

        city = cityName;
        this.code = code;
    }

    @Override
    public String toString() {
        // Prints the stored raw lat and lng, not the converted values.
        return "LocationDataBean{" +
                "land='" + land + '\'' +
                ", country='" + country + '\'' +
                ", prov='" + prov + '\'' +
                ", city='" + city + '\'' +
                ", dist='" + dist + '\'' +
                ", code='" + code + '\'' +
                ", english='" + english + '\'' +
                ", cc='" + cc + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }

    /**
     * Leaves every field at its default; values are then filled in through the setters.
     */
    public LocationDataBean() {
    }
}
