/*
 * Lists nearby places for one category as cards that slide in from the bottom and can be swiped
 * away. onCreate reads the area, category and city extras and sets the title. init then registers
 * this activity as CategoryScreenHelper's callback and starts a nearby search from the location
 * stored in HomeScreenInstance. The helper answers through loadList, which builds the card adapter
 * chain, or through the network callbacks, which close the screen. The name and distance buttons
 * ask the helper to rearrange the current result, and onDestroy clears the SubCategoryInstance
 * singleton.
 */
package com.ralbera.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.belrofen.applets.ralbera.R;
import com.ralbera.adapter.GoogleCardsAdapter;
import com.ralbera.helper.CategoryScreenHelper;
import com.ralbera.instance.HomeScreenInstance;
import com.ralbera.instance.SubCategoryInstance;
import com.ralbera.interfaces.CategoryInterface;
import com.ralbera.interfaces.GeneralNetworkInterface;
import com.ralbera.model.SearchResult;
import com.ralbera.utils.ToastUtils;
import com.ralbera.utils.Utils;

import java.util.ArrayList;

import org.mixare.MixView;

public class CategoryActivity extends SherlockFragmentActivity implements OnDismissCallback, CategoryInterface, GeneralNetworkInterface,
	View.OnClickListener{
	private GoogleCardsAdapter mGoogleCardsAdapter;
	private ListView listView;
	private String categoryName;
	private int areaId;
	private String cityName;
	private SearchResult mSearchResult;
	
	/**
	 * Static, so it keeps the last non-empty result from loadList beyond this activity's lifetime
	 * and can be read without an instance.
	 */
	public static SearchResult sSearchResults;
	private Button name;
	private Button distance;
	
	/**
	 * Sort orders passed to CategoryScreenHelper.arrangeShop by the arrange buttons.
	 */
	public enum ShopArrangeOrder {
		POPULAR, DISTANCE, NAME
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_googlecards);
		// getExtras() must not be null, so callers have to attach extras; a missing "area" reads
		// as 0, which setTitle treats as the first area rather than all areas.
		areaId = getIntent().getExtras().getInt("area");
		categoryName = getIntent().getExtras().getString(
				"clickedCategory");
		cityName = getIntent().getExtras().getString("city");
		setTitle();
		init();
	}

	/**
	 * Initialize all the instances like listview, interface declaration
	 */
	private void init() {
		// Callbacks are registered before the search starts, so the helper's replies reach this
		// instance.
		CategoryScreenHelper.setCategoryInterface(this);
		CategoryScreenHelper.setGeneralNetworkInterface(this);
		
		listView = (ListView) findViewById(R.id.activity_googlecards_listview);
		
		name = (Button) findViewById(R.id.arrangeName);
		distance = (Button) findViewById(R.id.arrangeDistance);
		name.setOnClickListener(this);
		distance.setOnClickListener(this);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.ab_background_blue));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The location is sent as "latitude,longitude" text, for example 13.0 and 80.2 become
		// "13.0,80.2"; the category name fills both query arguments.
		if(HomeScreenInstance.getInstance().myLocation!=null)
		CategoryScreenHelper.getCategoryListNew(Utils.SearchType.NEAR_BY, categoryName, categoryName, HomeScreenInstance
				.getInstance().myLocation.latitude + "," + HomeScreenInstance
				.getInstance().myLocation.longitude, "2000", true);
		else{
			// Without a known location the screen closes at once; the toast uses the application
			// context, so it still shows after finish.
			finish();
			Toast.makeText(
					getApplicationContext(),
					"Please wait before we get your current location",Toast.LENGTH_LONG).show();
		}
			
	}

	/**
	 * Set the title from the selected area.
	 */
	private void setTitle() {
		// -1 is the "All Area" choice from the home screen's dropdown; other values index areaList
		// directly, so that list must be in the order the dropdown used.
		if (areaId == -1)
			setTitle("All Area");
		else if (HomeScreenInstance.getInstance().areaList != null) {
			setTitle(HomeScreenInstance.getInstance().areaList.get(areaId).name);
		} else {
			setTitle("Yellow Bird");
		}
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Map").setIcon(R.drawable.location_place).setShowAsAction(9);
		MenuItem item = menu.add("About");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		item = menu.add("Rate us");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		return true;
    }
	
	/**
	 * Returns the positions 0 to n-1 of SubCategoryInstance's shop list, for example [0, 1, 2] for
	 * three shops, or an empty list when that list is null; the cards are fed these indices, not
	 * the shops themselves.
	 */
	private ArrayList<Integer> getItems() {
		ArrayList<Integer> items = new ArrayList<Integer>();
		if (SubCategoryInstance.getInstance().shopList != null) {
			for (int i = 0; i < SubCategoryInstance.getInstance().shopList.size(); ++i) {
				items.add(i);
			}
			return items;
		}
		return items;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Items are told apart by title text, so a title changed in onCreateOptionsMenu must
    	// change here too; the up button matches when its title equals the action bar title.
    	if(item.getTitle().equals(getSupportActionBar().getTitle())){
    		finish();
    	}else if (item.getTitle().equals("Map")) {
			Intent intent = new Intent(CategoryActivity.this, MixView.class);
			startActivity(intent);
		}
    	else if (item.getTitle().equals("About")) {
			Intent intent = new Intent(CategoryActivity.this, AboutUsActivity.class);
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
	public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
		// Positions arrive highest first, so each removal leaves the remaining lower positions
		// valid. For example, [5, 2] removes 5 and then 2. The cards count the places of the
		// result, so the places themselves are removed.
		for (int position : reverseSortedPositions) {
			mSearchResult.results.remove(position);
		}
		mGoogleCardsAdapter.notifyDataSetChanged();
	}
	
	public void openAugmentedReality() {
		Intent intent = new Intent(CategoryActivity.this, MixView.class);
		startActivity(intent);
	}

	@Override
	public void loadList(Utils.ApiType apiType, SearchResult result) {
		// A null or empty result closes the screen with a toast instead of showing an empty list.
		if (result != null && result.results != null
				&& result.results.size() > 0) {
			sSearchResults = result;
			// Both branches build the same chain: GoogleCardsAdapter inside a SwipeDismissAdapter,
			// which reports swipes to onDismiss, inside the slide-in animation adapter; only the
			// GOOGLE branch keeps the result in mSearchResult, which onDismiss and onClick read.
			if (apiType == Utils.ApiType.DEFAULT) {
				mGoogleCardsAdapter = new GoogleCardsAdapter(this, areaId,
						result);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
						new SwipeDismissAdapter(mGoogleCardsAdapter, this));
				animationAdapter.setAbsListView(listView);
				listView.setVerticalFadingEdgeEnabled(false);
				listView.setAdapter(animationAdapter);
				mGoogleCardsAdapter.addAll(getItems());
			} else if (apiType == Utils.ApiType.GOOGLE) {
				this.mSearchResult = result;
				mGoogleCardsAdapter = new GoogleCardsAdapter(this, areaId,
						result);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
						new SwipeDismissAdapter(mGoogleCardsAdapter, this));
				animationAdapter.setAbsListView(listView);
				listView.setVerticalFadingEdgeEnabled(false);
				listView.setAdapter(animationAdapter);
				mGoogleCardsAdapter.addAll(getItems());
			}

		} else {
				finish();
				Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();	
		}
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
		// A parse failure closes the screen without a toast.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				finish();	
			}
		});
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
	protected void onDestroy() {
		// Clearing the singleton drops the shop list that getItems counts, so the next category
		// screen starts without it.
		SubCategoryInstance.nullInstance();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the NAME and DISTANCE orders are sent from here; POPULAR has no button on this
		// screen.
		switch(v.getId()){
		case R.id.arrangeName:
			CategoryScreenHelper.arrangeShop(ShopArrangeOrder.NAME, mSearchResult);
			break;
		case R.id.arrangeDistance:
			CategoryScreenHelper.arrangeShop(ShopArrangeOrder.DISTANCE, mSearchResult);
			break;
		}
	}

}
