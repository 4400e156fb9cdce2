/*
 * Shows one category as a page: a header naming it and a grid of its subcategory names, both read
 * from CategoryInstance at the index passed through newInstance. Tapping a grid cell asks a
 * HomeActivity host to open that subcategory by its key. If the category list is gone when the
 * view is built, the host activity is finished and SplashActivity is started.
 */
package com.ralbera.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrofen.applets.ralbera.R;
import com.ralbera.activities.HomeActivity;
import com.ralbera.activities.SplashActivity;
import com.ralbera.instance.CategoryInstance;
import com.ralbera.model.SubCategory;

import java.util.ArrayList;

public class HomeSlideFragment extends Fragment{

	private static final String ARG_POSITION = "position";

	private int position;

	private ArrayList<String> gridItems = new ArrayList<String>();
	private GridView gridView;

	/**
	 * The index travels in the argument Bundle, which the framework restores with a recreated
	 * fragment, and onCreate reads it back.
	 */
	public static HomeSlideFragment newInstance(int position) {
		HomeSlideFragment f = new HomeSlideFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// Converts eight density-independent pixels to screen pixels, e.g. 16 at a density of 2.0,
		// for use as the margin on every side of backLayout.
		final int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
						.getDisplayMetrics());



		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.sub_category_grid,null);

		TextView header = (TextView) layout.findViewById(R.id.header);


		params.setMargins(padding, padding, padding, padding);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout backLayout = (RelativeLayout) layout.findViewById(R.id.backLayout);
		backLayout.setLayoutParams(params);
		gridView = (GridView) layout.findViewById(R.id.gridView1);

		if (CategoryInstance.getInstance().categoryList != null) {
			header.setText("All "+CategoryInstance.getInstance().categoryList.get(position).name);

			header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (getActivity() instanceof HomeActivity) {
					}
				}
			});


			// The list is a field that outlives view recreation, so it is emptied before refilling
			// or the names would repeat.
			gridItems.clear();

			if (CategoryInstance.getInstance().categoryList.get(position).subCategoryList != null) {
				for (SubCategory subCategory : CategoryInstance.getInstance().categoryList.get(position).subCategoryList) {
					gridItems.add(subCategory.name);
				}
			}

			

			// Names are added in subCategoryList order, so a grid position equals the subcategory
			// index that the click listener looks up.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, gridItems);

			gridView.setAdapter(adapter);

			gridView.setOnItemClickListener(myOnItemClickListener);
		}

		else {
			getActivity().finish();
			startActivity(new Intent(getActivity(), SplashActivity.class));
		}

		return layout;
	}

	AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int itemPosition,
				long id) {
			// The page's own position picks the category and itemPosition picks the subcategory,
			// whose key is passed to openCategory.
			if (getActivity() instanceof HomeActivity) {
				((HomeActivity)getActivity()).openCategory(CategoryInstance.getInstance().categoryList.get(position).subCategoryList.get(itemPosition).key);
			}
		}
	};



}
