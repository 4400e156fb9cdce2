/*
 * Stand-in for Google Play services' connection result (device location is not rebuilt here).
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
