/*
 * Robolectric tests of the home screen. They check that a GPS fix is geocoded into the location
 * line and that the area drop-down lists the areas and passes the choice to the category screen.
 * They also check that a subcategory tap sends an analytics event and opens its places, and that
 * the menus open the about page and the store. Each test clears the cached holders and builds a
 * fresh, resumed HomeActivity, so no state carries over between tests.
 */
package com.ralbera.activities;

import static com.ralbera.TestSupport.menu;
import static com.ralbera.TestSupport.simulateFix;
import static com.ralbera.TestSupport.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import com.belrofen.applets.ralbera.R;
import com.ralbera.instance.HomeScreenInstance;
import com.ralbera.utils.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    @Before
    public void openHome() {
        Utils.nullAllInstance();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps the subcategory at the position on the current category page. */
    private Intent tapSubcategory(int position) {
        // findViewById on the pager returns the first gridView1 it finds among the pages the pager
        // holds.
        GridView grid = (GridView) home.findViewById(R.id.pager).findViewById(R.id.gridView1);
        // The position is also passed as the item id; position 2 on the first page is the pharmacy
        // entry, as the subcategory test asserts.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    private static Spinner find(View view) {
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        // Depth-first search that returns the first Spinner it finds, or null when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Spinner spinner = find(((ViewGroup) view).getChildAt(i));
            if (spinner != null) {
                return spinner;
            }
        }
        return null;
    }

    /** Robolectric's geocoder shadow answers per instance; the app makes a new geocoder each fix. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        /**
         * Static, so every Geocoder the app creates returns the list the test set.
         */
        static List<Address> sAddresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return sAddresses;
        }
    }

    @Test
    @Config(shadows = AddressGeocoder.class)
    public void aLocationFixShowsTheGeocodedAddress() {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Usman Road, T. Nagar");
        address.setAddressLine(1, "Chennai, India");
        AddressGeocoder.sAddresses = Arrays.asList(address);
        simulateFix(home, 13.0418, 80.2341);

        TextView location = (TextView) home.findViewById(R.id.location);
        assertEquals(View.VISIBLE, location.getVisibility());
        assertEquals("Usman Road, T. Nagar, Chennai, India", location.getText().toString());
        // The location line is expected in the bold italic Roboto asset, read back through the
        // typeface shadow.
        assertEquals("font/Roboto-BoldItalic.ttf", shadowOf(location.getTypeface()).getFontDescription().getFamilyName());
        // Compared with zero tolerance: the fix's coordinates must reach the holder unchanged.
        assertEquals(13.0418, HomeScreenInstance.getInstance().myLocation.latitude, 0);
        assertEquals(80.2341, HomeScreenInstance.getInstance().myLocation.longitude, 0);
    }

    @Test
    @Config(shadows = AddressGeocoder.class)
    public void aFixWithNoKnownAddressKeepsTheFixAndTheLocationLineHidden() {
        // An empty list, not null, means no address is known for the fix.
        AddressGeocoder.sAddresses = new ArrayList<Address>();
        simulateFix(home, 13.0418, 80.2341);

        // The line stays hidden, but the fix is still stored, so later screens can use it.
        assertEquals(View.GONE, home.findViewById(R.id.location).getVisibility());
        assertEquals(13.0418, HomeScreenInstance.getInstance().myLocation.latitude, 0);
    }

    @Test
    public void theAreaDropDownListsAllAreaThenTheSortedAreasAndPassesTheChoiceOn() {
        Spinner areas = find(home.getWindow().getDecorView());
        List<Object> names = new ArrayList<Object>();
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            names.add(areas.getAdapter().getItem(i));
        }
        // "All Area" comes first, then the areas in alphabetical order.
        assertEquals(Arrays.asList("All Area", "Adyar", "Anna Nagar", "Besant Nagar", "Egmore", "Guindy",
                "Kodambakkam", "Mylapore", "Nungambakkam", "Porur", "T. Nagar", "Tambaram", "Velachery"), names);

        // Index 2 is "Anna Nagar". The category intent is expected to carry area 1, and the
        // category screen turns that back into the same title.
        areas.setSelection(2);
        // The spinner reports a selection to its listener through the main looper, so the looper
        // idles briefly before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent category = tapSubcategory(2);
        assertEquals(1, category.getIntExtra("area", 0));
        CategoryActivity opened = Robolectric.buildActivity(CategoryActivity.class, category).setup().get();
        assertEquals("Anna Nagar", opened.getSupportActionBar().getTitle());
    }

    @Test
    public void aSubcategoryTapSendsTheEventAndOpensItsPlaces() {
        Intent category = tapSubcategory(2);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("pharmacy", category.getStringExtra("clickedCategory"));
        assertEquals("chennai", category.getStringExtra("city"));
        // -1 is passed when no area was chosen.
        assertEquals(-1, category.getIntExtra("area", 0));
        boolean sent = false;
        // The analytics event is checked through the log lines tagged EasyTracker; one of them
        // must start with "send " and name the category.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
            sent |= item.msg.startsWith("send ") && item.msg.contains("category=pharmacy");
        }
        assertTrue(sent);
    }

    @Test
    public void menusOpenAboutAndTheStorePage() {
        menu(home, "About");
        Intent aboutIntent = shadowOf(home).getNextStartedActivity();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, aboutIntent).setup().get();
        // The about screen's content is a single WebView, the first child of the content frame.
        WebView page = (WebView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/aboutus.html", shadowOf(page).getLastLoadedUrl());
        // Up on the about screen finishes it.
        up(about);
        assertTrue(about.isFinishing());

        menu(home, "Rate us");
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belrofen.applets.ralbera", store.getDataString());
    }
}
