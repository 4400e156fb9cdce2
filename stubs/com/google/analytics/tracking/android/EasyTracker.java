/*
 * Stand-in for Google Analytics' tracker (the analytics service is not rebuilt here): it sends
 * nothing and writes each hit and screen start or stop to the log under the tag "EasyTracker".
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

    private static final String TAG = "EasyTracker";
    private static EasyTracker sInstance;

    /**
     * The context is ignored here, whereas the real tracker reads its analytics configuration
     * through it.
     */
    public static EasyTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public void activityStart(Activity activity) {
        Log.i(TAG, "start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i(TAG, "stop " + activity.getClass().getSimpleName());
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "send " + hit);
    }
}
