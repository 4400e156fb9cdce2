/*
 * Binds a list of places from a SearchResult to card rows. getCount and getView read the current
 * searchResult, which setSearchResult can swap. Each row shows the place name plus either its
 * distance and vicinity, when HomeScreenInstance holds a location, or its rating. Rows reuse
 * inflated views through a ViewHolder kept in the view tag. The constructor also builds an
 * ImageLoader and an LruCache of bitmaps keyed by integers, with its budget counted in kilobytes.
 */
package com.ralbera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.belrofen.applets.ralbera.R;
import com.ralbera.activities.CategoryActivity;
import com.ralbera.instance.HomeScreenInstance;
import com.ralbera.model.SearchResult;
import com.ralbera.support.ImageLoader;
import com.ralbera.utils.Utils;

import java.text.DecimalFormat;

public class GoogleCardsAdapter extends ArrayAdapter<Integer> {
	private Context mContext;
	private SearchResult searchResult;
	public ImageLoader imageLoader;
	private int areaId;
	private LruCache<Integer, Bitmap> mMemoryCache;

	public GoogleCardsAdapter(Context context, int areaId,
			SearchResult searchResult) {
		imageLoader = new ImageLoader(context.getApplicationContext());
		mContext = context;
		this.areaId = areaId;
		this.searchResult = searchResult;

		// Get max available VM memory, exceeding this amount will throw an
		// OutOfMemory exception. Stored in kilobytes as LruCache takes an
		// int in its constructor

		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

		mMemoryCache = new LruCache<Integer, Bitmap>(maxMemory) {

			// Measure cache size in kilobytes rather than number of items
			@Override
			protected int sizeOf(Integer key, Bitmap bitmap) {
				// Counts the bytes in the bitmap's pixel rows in kilobytes, using integer
				// division, to match the kilobyte unit of maxMemory; e.g. 4000 row bytes times 100
				// rows is 400000 bytes, stored as 390.
				return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
			}
		};

	}

	public void setSearchResult(SearchResult searchResult) {
		this.searchResult = searchResult;
	}

	@Override
	public int getCount() {
		// The row count follows searchResult.results rather than the Integer items kept by the
		// base ArrayAdapter, so replacing the result through setSearchResult changes it.
		return searchResult.results.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;

		// Only a fresh row is inflated and searched for its child views; a recycled row brings its
		// ViewHolder back from the tag.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.activity_googlecards_card, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.title = (TextView) view
					.findViewById(R.id.companyName);
			view.setTag(viewHolder);
			viewHolder.desc = (TextView) view
					.findViewById(R.id.companyDesc);
			viewHolder.imageView = (ImageView) view.findViewById(R.id.activity_googlecards_card_imageview);
			
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
	
		viewHolder.title.setText(searchResult.results.get(position).name);
		if (HomeScreenInstance.getInstance().myLocation != null) {
			Double distance = Utils.getDistance(
					HomeScreenInstance.getInstance().myLocation.latitude,
					HomeScreenInstance.getInstance().myLocation.longitude,
					Double.parseDouble(searchResult.results.get(position).geometry.location.lat),
					Double.parseDouble(searchResult.results.get(position).geometry.location.lng)
					);
			// Keeps at most two decimals, so 3.14159 is shown as 3.14; the locale's default
			// pattern may also add grouping separators.
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(2);
			String data = df.format(distance) + " kms from here."
					+ "\n\nAddress : "+ searchResult.results.get(position).vicinity;
			viewHolder.desc.setText(data);
		}
		else {
			viewHolder.desc.setText(searchResult.results.get(position).rating+"");
		}

		// A tap reaches the list as an item click, since a clickable card would keep swipes from
		// the list's dismiss listener. Only a CategoryActivity host reacts.
		((AdapterView<?>) parent).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> list, View arg0, int itemPosition, long id) {
				if (mContext instanceof CategoryActivity) {
					((CategoryActivity)mContext).openAugmentedReality();
				}
				
			}
		});
		return view;
	}


	private int getKey(String url) {
		// Keeps only the digits of the url and parses the first six, e.g. "ab12cd345678" gives
		// 123456; a url with fewer than six digits makes substring throw.
		return Integer.parseInt(url.replaceAll("\\D+", "").substring(
				0, 6));
	}

	class BitMapHolder{
		String photoReference;
		Bitmap bitmap;
	}

	private class ViewHolder {
		TextView title,desc;
		ImageView imageView;
	}

}
