/*
 * Loads five Roboto typefaces from the app's assets once and hands them out by style. The
 * Context-taking getInstance must run first. It creates the shared instance and fills every field,
 * and afterwards the no-argument getInstance and getFont read those same cached Typeface objects.
 */
package com.ralbera.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontCache {

    private static FontCache sInstance;

    private Typeface mBold;
    private Typeface mBoldItalic;
    private Typeface mItalic;
    private Typeface mRegular;
    private Typeface mLight;

    public enum Font{
        BOLD,
        BOLD_ITALIC,
        ITALIC,
        REGULAR,
        LIGHT
    }

    public static FontCache getInstance(Context c){
        // Only the first call reads assets; later calls return the cached instance and ignore the
        // context passed in.
        if (null == sInstance){
            sInstance = new FontCache();
            sInstance.mBold = Typeface.createFromAsset(c.getAssets(), "font/Roboto-Bold.ttf");
            sInstance.mBoldItalic = Typeface.createFromAsset(c.getAssets(), "font/Roboto-BoldItalic.ttf");
            sInstance.mItalic = Typeface.createFromAsset(c.getAssets(), "font/Roboto-Italic.ttf");
            sInstance.mRegular = Typeface.createFromAsset(c.getAssets(), "font/Roboto-Regular.ttf");
            sInstance.mLight = Typeface.createFromAsset(c.getAssets(), "font/Roboto-Light.ttf");
        }
        return sInstance;
    }

    /**
     * Throws until getInstance(Context) has run at least once.
     */
    public static FontCache getInstance(){
        if (null != sInstance){
            return sInstance;
        }
        else{
            throw new NullPointerException("sIntance is null call getInstance(Context)");
        }
    }

    /**
     * Each Font constant maps to its own field, and a null f throws from the switch.
     */
    public Typeface getFont(Font f){
        Typeface rFont = null;
        switch (f){
            case BOLD:
                rFont = mBold;
                break;
            case BOLD_ITALIC:
                rFont = mBoldItalic;
                break;
            case ITALIC:
                rFont = mItalic;
                break;
            case REGULAR:
                rFont = mRegular;
                break;
            case LIGHT:
                rFont = mLight;
                break;
        }
        return rFont;
    }
}
