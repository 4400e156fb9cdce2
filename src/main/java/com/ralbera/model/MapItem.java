/*
 * Plain record pairing a map position, title and snippet with a Marker.
 */
package com.ralbera.model;

import com.cyrilmottier.polaris2.maps.model.LatLng;
import com.cyrilmottier.polaris2.maps.model.Marker;

public class MapItem {
    public LatLng latLng;
    public String title;
    public String snippet;
    public Marker marker;
}
