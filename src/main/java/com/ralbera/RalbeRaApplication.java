/*
 * Stores the application context in a static field when the app starts, so static helpers can
 * reach resources and system services, and fills the font cache once.
 */
package com.ralbera;

import android.app.Application;
import android.content.Context;

import com.ralbera.utils.FontCache;

/**
 * Keeps the application context for code that has none of its own (toasts, string resources,
 * the geocoder) and loads the fonts once, so FontCache.getInstance() works without a context.
 */
public class RalbeRaApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        FontCache.getInstance(this);
    }

    public static Context getGlobalContext() {
        return sContext;
    }

    public static String getAppString(int resId) {
        // Works only after onCreate has run; before that sContext is null and this call throws a
        // NullPointerException.
        return sContext.getString(resId);
    }

    public static String getAppString(int resId, Object... formatArgs) {
        return sContext.getString(resId, formatArgs);
    }
}
