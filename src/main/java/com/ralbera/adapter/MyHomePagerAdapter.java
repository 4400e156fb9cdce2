/*
 * Supplies one HomeSlideFragment per category in CategoryInstance and titles each page with that
 * category's name.
 */
package com.ralbera.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralbera.activities.HomeActivity;
import com.ralbera.fragments.HomeSlideFragment;
import com.ralbera.instance.CategoryInstance;

public class MyHomePagerAdapter extends FragmentPagerAdapter {
	
	Context context;

	public MyHomePagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CategoryInstance.getInstance().categoryList.get(position).name;
		
	}

	@Override
	public int getCount() {
		// With no category list loaded, a HomeActivity host is asked to finish and reopen, and
		// zero pages are reported meanwhile.
		if (CategoryInstance.getInstance().categoryList == null) {
			if (context instanceof HomeActivity) {
				((HomeActivity)context).finishAndReopen();
			}
			return 0;
		}
		else {
			return CategoryInstance.getInstance().categoryList.size();
		}
	}

	@Override
	public Fragment getItem(int position) {
		// The fragment gets only its index and reads its category from CategoryInstance itself.
		return HomeSlideFragment.newInstance(position);
	}
}
