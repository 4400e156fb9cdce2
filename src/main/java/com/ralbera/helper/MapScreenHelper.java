/*
 * Static map helpers that draw a polyline, compute camera bounds from points or markers, and fetch
 * a city's shops on a background task. In the fetch, onPreExecute shows the screen's progress bar
 * and doInBackground stores the server's list in the shared MapScreenInstance. onPostExecute then
 * hides the bar and passes that list back through MapScreenInterface.
 */
package com.ralbera.helper;

import com.cyrilmottier.polaris2.maps.GoogleMap;
import com.cyrilmottier.polaris2.maps.model.LatLng;
import com.cyrilmottier.polaris2.maps.model.LatLngBounds;
import com.cyrilmottier.polaris2.maps.model.Marker;
import com.cyrilmottier.polaris2.maps.model.PolylineOptions;
import com.ralbera.instance.MapScreenInstance;
import com.ralbera.interfaces.GeneralNetworkInterface;
import com.ralbera.interfaces.MapScreenInterface;
import com.ralbera.support.MyAsyncTask;
import com.ralbera.support.ServerCommunication;
import com.ralbera.utils.FalseNetworkException;
import com.ralbera.utils.NoNetworkException;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Both callbacks are static, so they must be set before any fetch, and the last caller wins.
 */
public class MapScreenHelper {

	/**
	 * The screen that opened the map, which decides the markers shown; null shows none.
	 */
	public enum FromScreen {
		CATEGORY, HOME
	}

	/**
	 * Public and static, so any screen can read or change it; nothing in this class resets it.
	 */
	public static FromScreen sFromScreen;

	private static MapScreenInterface mMapScreenInterface;
	private static GeneralNetworkInterface mGeneralNetworkInterface;

	public static void setMapScreenInterface(MapScreenInterface mapScreenInterface) {
		mMapScreenInterface = mapScreenInterface;
	}

	public static void setGeneralNetworkInterface(
			GeneralNetworkInterface generalNetworkInterface) {
		mGeneralNetworkInterface = generalNetworkInterface;
	}

	/**
	 * Draws one line through the points, in their order.
	 */
	public static void drawPath(GoogleMap map, ArrayList<LatLng> points) {
		map.addPolyline(new PolylineOptions().addAll(points));
	}

	/**
	 * The smallest bounds that hold every point.
	 */
	public static LatLngBounds moveMapToWithLatLng(ArrayList<LatLng> points) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
		}
		return builder.build();
	}

	/**
	 * Collects each marker's current position and reuses moveMapToWithLatLng, so the bounds cover
	 * every marker.
	 */
	public static LatLngBounds moveMapToWithMarker(ArrayList<Marker> markers) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		for (Marker marker : markers) {
			points.add(marker.getPosition());
		}
		return moveMapToWithLatLng(points);
	}

	/**
	 * Loads the shops of a city into MapScreenInstance.allShopCity and hands them to the screen.
	 * A failure reaches the network listener, and the screen then receives what the list held.
	 */
	public static void getCityShopDetails(final int cityId) {
		new MyAsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mMapScreenInterface.showProgressBar();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// The list is replaced only when the call returns; a thrown exception leaves
					// the earlier list in place.
					MapScreenInstance.getInstance().allShopCity = new ServerCommunication().getCityShopList(cityId);
				} catch (NoNetworkException e) {
					// These listener calls run on the background thread, not the main thread, so
					// the listener must not touch views directly.
					mGeneralNetworkInterface.noNetwork();
					return false;
				} catch (FalseNetworkException e) {
					mGeneralNetworkInterface.falseNetwork();
					return false;
				} catch (JSONException e) {
					mGeneralNetworkInterface.parserException();
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Runs on the main thread whether the fetch succeeded or not, so the progress bar
				// is hidden whenever the task finishes without being cancelled.
				mMapScreenInterface.hideProgressBar();
				mMapScreenInterface.loadShopFromCity(MapScreenInstance.getInstance().allShopCity);
			}
		}.execute();
	}
}
