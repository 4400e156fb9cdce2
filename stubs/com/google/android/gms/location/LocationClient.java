/*
 * Stand-in for Google Play services' location client (device location is not rebuilt here): it
 * connects at once and hands on to Android's LocationManager, which delivers the fixes.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {

    private final LocationManager mLocationManager;
    private final GooglePlayServicesClient.ConnectionCallbacks mConnectionCallbacks;
    private android.location.LocationListener mUpdates;

    public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
            GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mConnectionCallbacks = connectionCallbacks;
    }

    /**
     * onConnected runs at once inside connect with a null hint, and the failure listener is never
     * used; the real client connects in the background and calls back later.
     */
    public void connect() {
        mConnectionCallbacks.onConnected(null);
    }

    public void disconnect() {
        if (mUpdates != null) {
            mLocationManager.removeUpdates(mUpdates);
            mUpdates = null;
        }
        mConnectionCallbacks.onDisconnected();
    }

    public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        mUpdates = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.fastestInterval, 0, mUpdates,
                Looper.getMainLooper());
    }

    public Location getLastLocation() {
        return mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
}
