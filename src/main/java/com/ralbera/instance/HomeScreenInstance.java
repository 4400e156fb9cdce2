/*
 * Shared holder for an area list and a LatLng position. nullInstance drops both, and the next
 * getInstance returns a new holder with both fields null.
 */
package com.ralbera.instance;

import com.cyrilmottier.polaris2.maps.model.LatLng;
import com.ralbera.model.Area;

import java.util.ArrayList;

public class HomeScreenInstance {
    public ArrayList<Area> areaList;
    public LatLng myLocation;

    private static HomeScreenInstance sInstance = new HomeScreenInstance();

    public static HomeScreenInstance getInstance() {
        if (sInstance == null) {
            sInstance = new HomeScreenInstance();
        }
        return sInstance;
    }

    public static void nullInstance(){
        sInstance = null;
    }
}
