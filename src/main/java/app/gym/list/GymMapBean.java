/*
 * Plain Serializable holder for a gym's name, address, a float distance, its own lat/lng and a
 * second currentLat/currentLng pair; being Serializable lets it be put into a Bundle or Intent
 * extra. Every field stays null or zero until its setter runs.
 */
package app.gym.list;

import java.io.Serializable;

public class GymMapBean implements Serializable {

    private String name;
    private String address;
    /**
     * Held as a float here, while the adapters read distance as a String from CityGymBean.
     */
    private float distance;
    private double lat;
    private double lng;
    private double currentLat;
    private double currentLng;

    public String getAddress() {
        return address;
    }

    public double getCurrentLat() {
        return currentLat;
    }

    public double getCurrentLng() {
        return currentLng;
    }

    public float getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {

        return name;
    }

    public void setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
    }

    public void setCurrentLng(double currentLng) {
        this.currentLng = currentLng;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order; a null name or address prints as null
        // inside the quotes.
        return "GymMapBean{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", distance=" + distance +
                ", lat=" + lat +
                ", lng=" + lng +
                ", currentLat=" + currentLat +
                ", currentLng=" + currentLng +
                '}';
    }
}
