/*
 * Stand-in for Google Play services' availability check: the LocationClient stand-in needs only
 * Android's LocationManager, so it is always available.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
