/*
 * Stand-in for the Polaris map point: a latitude and a longitude in degrees.
 */
package com.cyrilmottier.polaris2.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
