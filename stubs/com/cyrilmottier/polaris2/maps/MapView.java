/*
 * Stand-in for the Polaris map view (a renderer, not rebuilt here): a plain view that holds one
 * GoogleMap stand-in and draws nothing.
 */
package com.cyrilmottier.polaris2.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final GoogleMap mMap;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new GoogleMap(context);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public GoogleMap getPolarisMap() {
        return mMap;
    }
}
