/*
 * Stand-in for the Polaris marker: one marker added to the GoogleMap stand-in.
 */
package com.cyrilmottier.polaris2.maps.model;

public class Marker {
    private final MarkerOptions mOptions;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.position;
    }
}
