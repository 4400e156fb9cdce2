/*
 * Shows shops as map markers and draws paths between the user and a shop. onCreate registers this
 * screen with MapScreenHelper for callbacks and reads an optional destination point from the
 * intent. On the first onResume the map is set up, and markers are added in one of two ways
 * depending on MapScreenHelper.sFromScreen. For CATEGORY they come straight away from
 * SubCategoryInstance's shop list. For HOME they arrive later through loadShopFromCity. The first
 * location fix either draws a path to the destination or centres the camera, and tapping a
 * marker's info window opens a dialog to navigate there or redraw the map with a path to it.
 */
package com.ralbera.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.cyrilmottier.polaris2.maps.CameraUpdateFactory;
import com.cyrilmottier.polaris2.maps.GoogleMap;
import com.cyrilmottier.polaris2.maps.GoogleMap.OnInfoWindowClickListener;
import com.cyrilmottier.polaris2.maps.GoogleMap.OnMyLocationChangeListener;
import com.cyrilmottier.polaris2.maps.MapView;
import com.cyrilmottier.polaris2.maps.model.LatLng;
import com.cyrilmottier.polaris2.maps.model.Marker;
import com.cyrilmottier.polaris2.maps.model.MarkerOptions;
import com.belrofen.applets.ralbera.R;
import com.ralbera.helper.MapScreenHelper;
import com.ralbera.helper.MapScreenHelper.FromScreen;
import com.ralbera.instance.SubCategoryInstance;
import com.ralbera.interfaces.GeneralNetworkInterface;
import com.ralbera.interfaces.MapScreenInterface;
import com.ralbera.model.Shop;
import com.ralbera.support.AppConstants;
import com.ralbera.utils.ToastUtils;
import com.ralbera.utils.ToastUtils.ToastTypeEnum;
import com.ralbera.utils.Utils;

import java.util.ArrayList;

public class MapActivity extends SherlockFragmentActivity implements OnInfoWindowClickListener, MapScreenInterface,
		GeneralNetworkInterface {

	/**
	 * Null until setUpMapIfNeeded runs, and that null check means the map is configured once per
	 * activity instance even though onResume repeats.
	 */
	private GoogleMap mMap;
	/**
	 * City id passed to MapScreenHelper.getCityShopDetails when the screen was opened from HOME.
	 */
	private int cityId;
	/**
	 * Markers now on the map, used to compute the camera bounds. It is created in setUpMap only
	 * for CATEGORY or HOME, and the dialog clears it together with the map.
	 */
	private ArrayList<Marker> mMarkerItem;
	private int subcategoryId;
	/**
	 * Points for drawPath. Once the user is located, index 0 holds the user's position, followed
	 * by any destination from the intent. An empty list means no path is drawn on the first fix.
	 */
	ArrayList<LatLng> markerPoints;
	/**
	 * The first location fix. It stays null until then, and the dialog's Draw on map refuses to
	 * draw while it is null.
	 */
	LatLng myLocation;
	/**
	 * Hosts the map. Each lifecycle callback of this activity is forwarded to it.
	 */
	MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView. It enables the spinner that showProgressBar and
		// hideProgressBar toggle.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.map_screen);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Static registration, so MapScreenHelper's results, progress and error callbacks reach
		// this instance.
		MapScreenHelper.setMapScreenInterface(this);
		MapScreenHelper.setGeneralNetworkInterface(this);
		// A shop's point, from QRActivity's "Draw on map", is where the route goes.
		markerPoints = new ArrayList<LatLng>();
		// Only the latitude key is checked. Both extras are parsed with Double.parseDouble, so
		// both must be present as numeric strings.
		if (getIntent().hasExtra(AppConstants.I_LATITUDE)) {
			markerPoints.add(new LatLng(Double.parseDouble(getIntent().getStringExtra(AppConstants.I_LATITUDE)),
					Double.parseDouble(getIntent().getStringExtra(AppConstants.I_LONGITUDE))));
		}
		mapView = (MapView) findViewById(R.id.map);
		// The map view needs the saved state passed in before it is used.
		mapView.onCreate(savedInstanceState);
	}

	/**
	 * The map view follows the screen's lifecycle.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Runs after mapView.onResume so the map can be obtained. Only the first call does any
		// work.
		setUpMapIfNeeded();
	}

	@Override
	protected void onPause() {
		// The map view pauses before the activity, the reverse of the resume order.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (mMap == null) {
			// Obtain the map from the map view.
			mMap = mapView.getPolarisMap();
			// Enables the my-location layer, which produces the onMyLocationChange callbacks
			// below.
			mMap.setMyLocationEnabled(true);

			// Default camera position until the user's location is known.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(19.916548, 78.398438), 0));

			mMap.setOnMyLocationChangeListener(new OnMyLocationChangeListener() {

				@Override
				public void onMyLocationChange(final Location location) {
					// The listener removes itself after the first fix, so later movement neither
					// updates myLocation nor redraws anything.
					if (myLocation == null) {
						myLocation = new LatLng(location.getLatitude(), location.getLongitude());
						mMap.setOnMyLocationChangeListener(null);
					}
					// With an intent point P, the list becomes [myLocation, P]; the path is drawn
					// and the camera fits both points with 50 px of padding.
					if (markerPoints.size() > 0) {
						markerPoints.add(0, myLocation);
						MapScreenHelper.drawPath(mMap, markerPoints);
						mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MapScreenHelper.moveMapToWithLatLng(markerPoints), 50));
					} else {
						// With no destination, the camera zooms to the user at level 15 only when
						// no source screen is set. Otherwise the camera is left to the marker
						// bounds.
						if (MapScreenHelper.sFromScreen == null) {
							mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15));
						}
					}
				}
			});

			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				// Adds markers for the screen the user came from.
				setUpMap();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, including the home-up arrow, closes this screen.
		finish();
		return super.onOptionsItemSelected(item);
	}

	private void setUpMap() {
		// Only CATEGORY and HOME add markers. For any other value, or null, mMarkerItem stays
		// null.
		if (MapScreenHelper.sFromScreen != null
				&& (MapScreenHelper.sFromScreen == FromScreen.CATEGORY || MapScreenHelper.sFromScreen == FromScreen.HOME)) {
			mMarkerItem = new ArrayList<Marker>();
			if (MapScreenHelper.sFromScreen == FromScreen.CATEGORY) {
				populateSubCategoryMapItems();
			} else {
				populateCityMapItems();
			}
		}
	}

	/**
	 * The bounds fit needs a measured view, so it waits for the next global layout. The listener
	 * removes itself first, so the camera is fitted only once per call.
	 */
	private void moveMapsAccordingToMarker() {
		mMap.setOnInfoWindowClickListener(this);

		if (mapView.getViewTreeObserver().isAlive()) {
			mapView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

				@SuppressWarnings("deprecation")
				@SuppressLint("NewApi")
				// We check which build version we are using.
				@Override
				public void onGlobalLayout() {
					// Before Jelly Bean, the removal method has its older, deprecated name.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} else {
						mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
					// Fits the camera to the bounds of every marker in mMarkerItem, with 50 px of
					// padding.
					mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MapScreenHelper.moveMapToWithMarker(mMarkerItem), 50));
				}
			});
		}
	}

	private void populateCityMapItems() {
		// Asynchronous: the shop list comes back through loadShopFromCity.
		MapScreenHelper.getCityShopDetails(cityId);
	}

	private void populateSubCategoryMapItems() {
		// The list comes from the SubCategoryInstance singleton. If it is null, no markers are
		// added and the camera is not moved.
		if (SubCategoryInstance.getInstance().shopList != null) {
			for (Shop shop : SubCategoryInstance.getInstance().shopList) {
				final LatLng point = new LatLng(Double.parseDouble(shop.latitude), Double.parseDouble(shop.longitude));
				// Appending "" turns a null address into the text "null" rather than passing null.
				mMarkerItem.add(mMap.addMarker(new MarkerOptions().position(point).title(shop.name)
						.snippet(shop.address + "")));
			}
			moveMapsAccordingToMarker();
		}
	}

	/**
	 * Called with the list that MapScreenHelper delivered. A null list adds nothing and leaves the
	 * camera alone.
	 */
	private void populateCityMapItems(final ArrayList<Shop> shopList) {
		if (shopList != null) {
			for (Shop shop : shopList) {
				final LatLng point = new LatLng(Double.parseDouble(shop.latitude), Double.parseDouble(shop.longitude));
				mMarkerItem.add(mMap.addMarker(new MarkerOptions().position(point).title(shop.name)
						.snippet(shop.address)));
			}
			moveMapsAccordingToMarker();
		}
	}

	@Override
	public void onInfoWindowClick(final Marker marker) {
		// The dialog copies the marker's position, not the marker itself, into its arguments.
		final MyDialogFragment dialog = new MyDialogFragment(MapActivity.this, marker);
		dialog.show(getSupportFragmentManager(), "MyDialog");
	}

	@Override
	public void showProgressBar() {
		MapActivity.this.setSupportProgressBarIndeterminateVisibility(true);

	}

	@Override
	public void hideProgressBar() {
		MapActivity.this.setSupportProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void noNetwork() {
		// Posted to the UI thread so the callback can arrive from any thread. Each network error
		// shows a toast and closes the screen.
		MapActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastTypeEnum.ALERT_TOAST, "No network", Toast.LENGTH_LONG);
				MapActivity.this.finish();
			}
		});
	}

	@Override
	public void falseNetwork() {
		MapActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastTypeEnum.ALERT_TOAST, "Poor internet", Toast.LENGTH_LONG);
				MapActivity.this.finish();
			}
		});
	}

	@Override
	public void parserException() {
		MapActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastTypeEnum.ALERT_TOAST, "Error while parsing", Toast.LENGTH_LONG);
				MapActivity.this.finish();
			}
		});
	}

	@Override
	public void loadShopFromCity(final ArrayList<Shop> result) {
		// A reply that arrives after the screen started finishing is dropped, so markers are not
		// added to a closing map.
		if (!MapActivity.this.isFinishing()) {
			populateCityMapItems(result);
		}
	}

	/**
	 * Dialog for a tapped marker. It keeps the marker's position in the arguments, from which the
	 * framework recreates the dialog with the screen, so both buttons use it.
	 */
	@SuppressLint("ValidFragment")
	public static class MyDialogFragment extends DialogFragment {

		Context mContext;
		LatLng position;

		/**
		 * Used by the framework when it recreates the dialog. Both fields are then filled in
		 * onCreateDialog.
		 */
		public MyDialogFragment() {
		}

		public MyDialogFragment(final Context context, final Marker marker) {
			mContext = context;
			final Bundle arguments = new Bundle();
			arguments.putDouble(AppConstants.I_LATITUDE, marker.getPosition().latitude);
			arguments.putDouble(AppConstants.I_LONGITUDE, marker.getPosition().longitude);
			setArguments(arguments);
		}

		@Override
		public Dialog onCreateDialog(final Bundle savedInstanceState) {
			// The dialog assumes it is hosted by MapActivity and reaches into its map, markers and
			// location.
			final MapActivity activity = (MapActivity) getActivity();
			mContext = activity;
			position = new LatLng(getArguments().getDouble(AppConstants.I_LATITUDE),
					getArguments().getDouble(AppConstants.I_LONGITUDE));
			// Use the Builder class for convenient dialog construction
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
			alertDialogBuilder.setMessage("What do you want to do?");
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.setPositiveButton("Navigate", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
					// Perform action on click
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="
							+ position.latitude + "," + position.longitude));
					// The navigation intent is started with a new-task flag, through
					// Utils.startNavigationApp.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Utils.startNavigationApp(activity, intent);
				}
			});
			alertDialogBuilder.setNegativeButton("Draw on map", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					// A path needs the user's position, so until the first fix only a toast is
					// shown.
					if (activity.myLocation != null) {
						final ArrayList<LatLng> fromTo = new ArrayList<LatLng>();
						fromTo.add(activity.myLocation);
						fromTo.add(position);
						// clear() removes every marker and an earlier route, so it runs before the
						// route is drawn, and the markers are added again from the same source that
						// setUpMap used.
						activity.mMap.clear();
						activity.mMarkerItem.clear();
						// Draws the two-point path [user, marker] on the freshly cleared map.
						MapScreenHelper.drawPath(activity.mMap, fromTo);
						// Re-adds markers from the same source. For HOME this means a new request
						// through getCityShopDetails, and both branches fit the camera to the
						// markers again.
						if (MapScreenHelper.sFromScreen == FromScreen.CATEGORY) {
							activity.populateSubCategoryMapItems();
						} else if (MapScreenHelper.sFromScreen == FromScreen.HOME) {
							activity.populateCityMapItems();
						}
					} else {
						ToastUtils.displayToast(ToastTypeEnum.NORMAL_TOAST, "Please wait for your GPS location",
								Toast.LENGTH_SHORT);
					}
				}
			});
			// Create the AlertDialog object and return it
			return alertDialogBuilder.create();
		}
	}
}
