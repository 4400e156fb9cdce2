/*
 * The constructor takes a Context but keeps nothing and loads nothing.
 */
package com.ralbera.support;

import android.content.Context;

/**
 * Image loader kept by GoogleCardsAdapter; the place cards load no images yet.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }
}
