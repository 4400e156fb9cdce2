/*
 * Shows a bundled about page from the app's assets in a full-screen web view, under a blue action
 * bar with an up button.
 */
package com.ralbera.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.belrofen.applets.ralbera.R;

public class AboutUsActivity extends SherlockActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_background_blue));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("About us");
		WebView webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(
		            ViewGroup.LayoutParams.MATCH_PARENT,
		            ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(webView);
        webView.loadUrl("file:///android_asset/aboutus.html");
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The up button is recognised by its title matching the action bar title; the call still
    	// falls through to the superclass either way.
    	if(item.getTitle().equals(getSupportActionBar().getTitle())){
    		finish();
    	}
        return super.onOptionsItemSelected(item);
    }
	
}
