/*
 * Shared holder for a category list; after nullInstance, getInstance builds a new holder whose
 * list starts out null.
 */
package com.ralbera.instance;

import com.ralbera.model.Category;

import java.util.ArrayList;

public class CategoryInstance {
    public ArrayList<Category> categoryList;

    private static CategoryInstance sInstance = new CategoryInstance();

    public static CategoryInstance getInstance() {
        if (sInstance == null) {
            sInstance = new CategoryInstance();
        }
        return sInstance;
    }

    public static void nullInstance(){
        sInstance = null;
    }
}
