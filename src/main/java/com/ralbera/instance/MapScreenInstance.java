/*
 * Shared holder for a list of shops; after nullInstance, getInstance creates a replacement whose
 * list stays null until assigned.
 */
package com.ralbera.instance;

import com.ralbera.model.Shop;

import java.util.ArrayList;

public class MapScreenInstance {
    public ArrayList<Shop> allShopCity;

    private static MapScreenInstance sInstance = new MapScreenInstance();

    public static MapScreenInstance getInstance() {
        if (sInstance == null) {
            sInstance = new MapScreenInstance();
        }
        return sInstance;
    }

    public static void nullInstance(){
        sInstance = null;
    }
}
