/*
 * Drives MapActivity under Robolectric and reads back what it drew from the map of the R.id.map
 * view, whose GoogleMap keeps polylines and the last camera update instead of rendering them. One
 * test gives a shop position as extras and checks the route and camera after one fix; the other
 * gives none and checks that only the first of two fixes moves the camera.
 */
package com.ralbera.activities;

import static com.ralbera.TestSupport.simulateFix;
import static com.ralbera.TestSupport.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrofen.applets.ralbera.R;
import com.cyrilmottier.polaris2.maps.CameraUpdate;
import com.cyrilmottier.polaris2.maps.GoogleMap;
import com.cyrilmottier.polaris2.maps.MapView;
import com.cyrilmottier.polaris2.maps.model.LatLng;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void theFirstFixDrawsTheRouteToTheShopAndFramesBoth() {
        // The coordinates go in as strings, so the activity must parse them; the delta of 0 below
        // then needs the parsed values to equal these decimal literals exactly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("latitude", "13.0413").putExtra("longitude", "80.2336");
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        simulateFix(activity, 13.0067, 80.2570);

        GoogleMap map = ((MapView) activity.findViewById(R.id.map)).getPolarisMap();
        assertEquals(1, map.getPolylines().size());
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(2, route.size());
        assertEquals(13.0067, route.get(0).latitude, 0);
        assertEquals(80.2570, route.get(0).longitude, 0);
        assertEquals(13.0413, route.get(1).latitude, 0);
        assertEquals(80.2336, route.get(1).longitude, 0);
        CameraUpdate camera = map.getCamera();
        // The corners mix the two points because the shop lies north and west of the fix:
        // southwest is (13.0067 from the fix, 80.2336 from the shop) and northeast is (13.0413,
        // 80.2570).
        assertEquals(13.0067, camera.bounds.southwest.latitude, 0);
        assertEquals(80.2336, camera.bounds.southwest.longitude, 0);
        assertEquals(13.0413, camera.bounds.northeast.latitude, 0);
        assertEquals(80.2570, camera.bounds.northeast.longitude, 0);

        up(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAShopOnlyTheFirstFixCentresTheMap() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        simulateFix(activity, 13.0418, 80.2341);
        simulateFix(activity, 13.0067, 80.2570);

        GoogleMap map = ((MapView) activity.findViewById(R.id.map)).getPolarisMap();
        assertTrue(map.getPolylines().isEmpty());
        // Still the first fix, not 13.0067, 80.2570: moveCamera keeps only the latest update, so
        // the second fix must not have moved the camera at all.
        assertEquals(13.0418, map.getCamera().target.latitude, 0);
        assertEquals(80.2341, map.getCamera().target.longitude, 0);
        assertEquals(15, map.getCamera().zoom, 0);
    }
}
