/*
 * Stand-in for the Polaris map renderer's map (not rebuilt here): it draws nothing, keeps the
 * markers, polylines and camera it is given so they can be read back, and with my location enabled
 * hands each fix of Android's LocationManager to the OnMyLocationChangeListener.
 */
package com.cyrilmottier.polaris2.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.cyrilmottier.polaris2.maps.model.Marker;
import com.cyrilmottier.polaris2.maps.model.MarkerOptions;
import com.cyrilmottier.polaris2.maps.model.Polyline;
import com.cyrilmottier.polaris2.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final LocationManager mLocationManager;
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final List<Polyline> mPolylines = new ArrayList<Polyline>();
    private CameraUpdate mCamera;
    private OnMyLocationChangeListener mOnMyLocationChangeListener;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mOnMyLocationChangeListener != null) {
                mOnMyLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    GoogleMap(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            // Unlike the real map, which shows a location layer, this asks Android's GPS provider
            // directly for every fix, with no minimum time or distance, and delivers it on the
            // main thread.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener,
                    Looper.getMainLooper());
        } else {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mOnMyLocationChangeListener = listener;
    }

    /**
     * Nothing is drawn, so no info window is ever tapped.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /**
     * The update is only stored for getCamera, where the real map would move its view.
     */
    public void moveCamera(CameraUpdate update) {
        mCamera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    /**
     * Removes every marker and polyline.
     */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    public CameraUpdate getCamera() {
        return mCamera;
    }

    /**
     * Not part of the public map: hands out the stub's own live list, which clear empties.
     */
    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public List<Polyline> getPolylines() {
        return mPolylines;
    }
}
