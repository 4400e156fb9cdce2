/*
 * Stand-in for the Polaris polyline: one line added to the GoogleMap stand-in.
 */
package com.cyrilmottier.polaris2.maps.model;

import java.util.List;

public class Polyline {
    private final List<LatLng> mPoints;

    public Polyline(PolylineOptions options) {
        mPoints = options.points;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
