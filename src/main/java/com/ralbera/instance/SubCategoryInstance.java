/*
 * Shared holder for a shop list; after nullInstance, getInstance creates a replacement whose
 * shopList stays null until assigned.
 */
package com.ralbera.instance;

import com.ralbera.model.Shop;

import java.util.ArrayList;

public class SubCategoryInstance {
    public ArrayList<Shop> shopList;

    private static SubCategoryInstance sInstance = new SubCategoryInstance();

    public static SubCategoryInstance getInstance() {
        if (sInstance == null) {
            sInstance = new SubCategoryInstance();
        }
        return sInstance;
    }

    public static void nullInstance(){
        sInstance = null;
    }
}
