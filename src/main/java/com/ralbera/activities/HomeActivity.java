/*
 * Runs the home screen: a tabbed pager of categories, an area dropdown in the action bar, and a
 * label showing the current street address. onCreate starts Play services location tracking,
 * registers this activity with HomeScreenHelper, and then asks the helper for the hard-coded
 * categories and areas. The chosen area is kept in selectedArea and passed to CategoryActivity by
 * openCategory. Each location update stores the position in HomeScreenInstance, where
 * CategoryActivity reads it. The first update that geocodes to an address fills the label and
 * stops tracking.
 */
package com.ralbera.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.astuetz.PagerSlidingTabStrip;
import com.cyrilmottier.polaris2.maps.model.LatLng;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.belrofen.applets.ralbera.R;
import com.ralbera.RalbeRaApplication;
import com.ralbera.adapter.MyHomePagerAdapter;
import com.ralbera.helper.HomeScreenHelper;
import com.ralbera.instance.AdvertisementInstance;
import com.ralbera.instance.CategoryInstance;
import com.ralbera.instance.HomeScreenInstance;
import com.ralbera.interfaces.GeneralNetworkInterface;
import com.ralbera.interfaces.HomeScreenInterface;
import com.ralbera.model.Area;
import com.ralbera.utils.FontCache;
import com.ralbera.utils.ToastUtils;
import com.ralbera.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class HomeActivity extends SherlockFragmentActivity implements
		HomeScreenInterface, GeneralNetworkInterface,
		ActionBar.OnNavigationListener {
	private ViewFlipper mViewFlipper;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyHomePagerAdapter adapter;

	/**
	 * Milliseconds, since Handler.postDelayed takes milliseconds: 5000 is five seconds between
	 * flips.
	 */
	private static final long ANIM_VIEWFLIPPER_DELAY = 5000;
	private boolean flipperMoved = false;

	// handler for the view flipper
	private Handler h = new Handler();

	private TextView locationTV;

	// list containing areas
	private ArrayList<Area> areaList;

	/**
	 * Reschedules itself while flipperMoved is false. This class never sets it to true, so the loop
	 * runs until onPause removes it.
	 */
	private Runnable animateViewFlipper = new Runnable() {
		public void run() {
			if (!flipperMoved) {
				HomeScreenHelper.viewFlipperShowNext(mViewFlipper,
						HomeActivity.this);
				h.postDelayed(this, ANIM_VIEWFLIPPER_DELAY);
			}
		}
	};
	// set selected area to display shops
	private int selectedArea = -1;

	// used for location tracking
	private LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.home_activity);
		// Only starts an asynchronous connection; positions arrive later through
		// mConnectionCallbacks and mLocationListener.
		startLocationTracking();
		HomeScreenHelper.setHomeScreenInterface(HomeActivity.this);
		HomeScreenHelper
				.setGeneralNetworkExceptionInterface(HomeActivity.this);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.ab_background_blue));

		mViewFlipper = (ViewFlipper) findViewById(R.id.vfShow);
		
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		locationTV = (TextView) findViewById(R.id.location);

		pager = (ViewPager) findViewById(R.id.pager);

		// 4 dp converted to pixels for this screen's density, for example 8 px at density 2.0; the
		// cast drops any fraction.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// Requested only after this activity is registered as the helper's callback above.
		HomeScreenHelper.getHardcodedCategory();
		HomeScreenHelper.populateHardCodedAreas(getResources());

		// The flipper starts hidden, yet onResume still schedules its animation loop.
		hideAddPanel();
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("About");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		item = menu.add("Rate us");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title text, so a title changed in onCreateOptionsMenu must change
		// here too.
		if (item.getTitle().equals("Map")) {
    		Intent intent = new Intent(HomeActivity.this, MapActivity.class);
    		startActivity(intent);
		}
		else if(item.getTitle().equals("About")){
			Intent intent = new Intent(HomeActivity.this, AboutUsActivity.class);
			startActivity(intent);
		}
    	else if(item.getTitle().equals("Change City")){
    		Utils.nullAllInstance();
    		finish();
			Intent intent = new Intent(HomeActivity.this, SplashActivity.class);
			startActivity(intent);
    	}
    	else if(item.getTitle().equals("Rate us")){
    		String url = "https://play.google.com/store/apps/details?id=com.belrofen.applets.ralbera";
    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    		startActivity(intent);
    	}
        return super.onOptionsItemSelected(item);
    }

	@Override
	protected void onResume() {
		// Each resume schedules the first flip one delay later; onPause removes any pending run,
		// so the loop stops while the screen is hidden.
		h.postDelayed(animateViewFlipper, ANIM_VIEWFLIPPER_DELAY);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (h != null)
			h.removeCallbacks(animateViewFlipper);
	}

	@Override
	public void showProgressBar() {
		setSupportProgressBarIndeterminateVisibility(true);
	}

	@Override
	public void hideProgressBar() {
		setSupportProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void populateCategories(boolean finish) {

		// Builds the pager only when the helper reports it has finished, the activity is still
		// alive and the category list is loaded; otherwise it returns without change.
		if (!finish)
			return;

		else if (isFinishing()
				|| CategoryInstance.getInstance().categoryList == null)
			return;

		adapter = new MyHomePagerAdapter(getSupportFragmentManager(),
				HomeActivity.this);

		// The tab strip takes its tabs from the pager's adapter, so the adapter is set first.
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		tabs.setIndicatorColorResource(R.color.red);

	}

	@Override
	public void noNetwork() {
		// Posted to the UI thread, so the toast and finish run there whichever thread reports the
		// failure.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastUtils.ToastTypeEnum.ALERT_TOAST,
						"No network", Toast.LENGTH_LONG);
				finish();
			}
		});

	}

	@Override
	public void falseNetwork() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastUtils.ToastTypeEnum.ALERT_TOAST,
						"Poor internet", Toast.LENGTH_LONG);
				finish();
			}
		});
	}

	@Override
	public void parserException() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastUtils.ToastTypeEnum.ALERT_TOAST,
						"Error while parsing", Toast.LENGTH_LONG);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Location updates would outlive the screen and keep it in memory.
		if (mLocationClient != null) {
			stopLocationTracking();
		}

		// delete the instance saved
		AdvertisementInstance.nullInstance();
		CategoryInstance.nullInstance();
		super.onDestroy();
	}

	/** open the appropriate screen on click of corresponding category. */
	public void openCategory(String clickedCategory) {
		Log.d("devuser", clickedCategory);
		Intent intent = new Intent(HomeActivity.this, CategoryActivity.class);
		
		// Get tracker.
	    EasyTracker easyTracker = EasyTracker.getInstance(this);
	    // Build and send an Event.
	    easyTracker.send(MapBuilder.createEvent(clickedCategory, "Pressed", "play_button", null).build());
	    
		// These extras match what CategoryActivity.onCreate reads; "area" is -1 for all areas or
		// an index into the sorted areaList.
		intent.putExtra("clickedCategory", clickedCategory);
		// The city is a fixed string, not derived from the tracked location.
		intent.putExtra("city", "chennai");
		intent.putExtra("area", this.selectedArea);
		startActivity(intent);
	}

	/** hide the add panel on home page */
	@Override
	public void hideAddPanel() {
		mViewFlipper.setVisibility(View.GONE);
	}

	/** select the area to be displayed on the shop list page */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Position 0 is the "All Area" entry inserted by loadAreaDropDown, so the rest shift down
		// by one: with areas sorted as [East, North, West], position 2 gives selectedArea 1,
		// North.
		if (itemPosition == 0) // showing all area
			this.selectedArea = -1;
		else
			this.selectedArea = itemPosition - 1;
		return false;
	}

	/** load area name dropdown */
	@Override
	public void loadAreaDropDown(ArrayList<Area> areaObjects) {
		// The same list object is stored in both places and then sorted in place, so both see the
		// sorted order that the dropdown and CategoryActivity's index lookup rely on.
		this.areaList = areaObjects;
		HomeScreenInstance.getInstance().areaList = areaObjects;

		Collections.sort(areaObjects, new CustomComparator());
		final Context context = getSupportActionBar().getThemedContext();
		ArrayList<String> areaName = new ArrayList<String>();
		for (Area object : areaObjects) {
			areaName.add(object.name);
		}
		// Inserted after the names are copied, so the sort never moves it.
		areaName.add(0, "All Area");
		ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, areaName);
		areaAdapter.setDropDownViewResource(com.actionbarsherlock.R.layout.sherlock_spinner_dropdown_item);

		/* Sets the callback for when the dropdown item is selected. */
		getSupportActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_LIST);
		// Selections are reported to onNavigationItemSelected on this activity.
		getSupportActionBar().setListNavigationCallbacks(areaAdapter, this);
	}

	private class CustomComparator implements Comparator<Area> {
		/**
		 * Override compare method for sorting in ascending order
		 */
		@Override
		public int compare(Area lhs, Area rhs) {
			// Case-sensitive by UTF-16 code, so "Zeta" sorts before "alpha"; a null name throws
			// NullPointerException.
			return lhs.name.compareTo(rhs.name);
		}
	}

	public void finishAndReopen() {
		startActivity(new Intent(HomeActivity.this, SplashActivity.class));
		finish();

	}

	/**
	 * Starts location updates when Google Play services is available.
	 */
	private void startLocationTracking() {

		// Without Play services mLocationClient stays null: no updates arrive, this screen never
		// sets myLocation, and onDestroy skips disconnecting.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
			mLocationClient = new LocationClient(this, mConnectionCallbacks,
					mConnectionFailedListener);
			mLocationClient.connect();

		}
	}

	private void stopLocationTracking() {
		// Called from onDestroy and after the first geocoded address; mLocationClient must be
		// non-null here.
		mLocationClient.disconnect();
	}

	private GooglePlayServicesClient.ConnectionCallbacks mConnectionCallbacks = new GooglePlayServicesClient.ConnectionCallbacks() {

		@Override
		public void onDisconnected() {
		}

		@Override
		public void onConnected(Bundle arg0) {

			// Updates can only be requested once connected, hence this callback; the fastest
			// interval equals the normal one at 300000 ms, so updates come at most once per
			// interval.
			LocationRequest locationRequest = LocationRequest.create();
			// Use balanced power accuracy, updated every 5 minutes
			locationRequest.setFastestInterval(300000);
			locationRequest.setInterval(300000).setPriority(
					LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

			mLocationClient.requestLocationUpdates(locationRequest,
					mLocationListener);
		}
	};

	private GooglePlayServicesClient.OnConnectionFailedListener mConnectionFailedListener = new GooglePlayServicesClient.OnConnectionFailedListener() {

		@Override
		public void onConnectionFailed(ConnectionResult arg0) {

		}
	};

	private LocationListener mLocationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			try {
				// Reads the client's last known location instead of the location argument.
				Location mCurrentLocation = mLocationClient.getLastLocation();
				LatLng latLng = new LatLng(mCurrentLocation.getLatitude(),
						mCurrentLocation.getLongitude());

				// Stored before geocoding, so CategoryActivity has a position even when no address
				// is found or the lookup throws.
				HomeScreenInstance.getInstance().myLocation = latLng;

				Geocoder geocoder = new Geocoder(RalbeRaApplication.getGlobalContext(), Locale.getDefault());
				// Asks for at most one address; the lookup can throw IOException, which is printed
				// and leaves tracking running for the next update.
				List<Address> addressList = geocoder.getFromLocation(
						mCurrentLocation.getLatitude(),
						mCurrentLocation.getLongitude(), 1);
				// No address known: tracking keeps running, and the next update tries again.
				if (addressList == null || addressList.isEmpty()) {
					return;
				}
				String streetName = addressList.get(0).getAddressLine(0);
				String country = addressList.get(0).getAddressLine(1);
				locationTV.setVisibility(View.VISIBLE);
				locationTV.setText(streetName + ", " + country);
				locationTV.setTypeface(FontCache.getInstance().getFont(FontCache.Font.BOLD_ITALIC));
				// Tracking stops after the first address, so myLocation is no longer refreshed
				// while this screen lives.
				stopLocationTracking();
			} catch (IOException e) {
				e.printStackTrace();

			}
		}
	};
}
