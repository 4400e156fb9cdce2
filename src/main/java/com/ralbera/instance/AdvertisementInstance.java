/*
 * Process-wide holder for advertisement records and bitmaps, created once at class load and
 * rebuilt lazily by getInstance after nullInstance clears it.
 */
package com.ralbera.instance;

import android.graphics.Bitmap;

import com.ralbera.model.Advertisements;

import java.util.ArrayList;

public class AdvertisementInstance {
    public ArrayList<Advertisements> advertisementsList;
    public ArrayList<Bitmap> images;

    private static AdvertisementInstance sInstance = new AdvertisementInstance();

    public static AdvertisementInstance getInstance() {
        if (sInstance == null) {
            sInstance = new AdvertisementInstance();
        }
        return sInstance;
    }

    /**
     * After this, the next getInstance call returns a new holder whose two lists are null.
     */
    public static void nullInstance(){
        sInstance = null;
    }
}
