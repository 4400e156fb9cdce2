/*
 * Robolectric tests of the start-up path. The manifest's launcher must be the splash, which shows
 * only the app title, waits at least two seconds and then hands over to home. Home shows fourteen
 * category tabs, each with a page of subcategories. The holders are cleared before each test so
 * cached data from another test cannot change what home shows.
 */
package com.ralbera.activities;

import static com.ralbera.TestSupport.visibleTexts;
import static com.ralbera.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belrofen.applets.ralbera.R;
import com.ralbera.utils.Utils;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void clearHolders() {
        Utils.nullAllInstance();
    }

    @Test
    public void launcherShowsTheSplashForTwoSecondsThenHome() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        // Fails if another activity is the first match for the MAIN/LAUNCHER filter.
        assertEquals(SplashActivity.class.getName(), launcher);

        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(Arrays.asList("Yellow Bird"), visibleTexts(splash.getWindow().getDecorView()));
        // Nothing is started during setup, so the hand-over must come later.
        assertNull(shadowOf(splash).getNextStartedActivity());

        waitFor(splash::isFinishing);
        // The two-second minimum is checked against the real clock, from before setup until the
        // splash finishes.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheCategoryTabsAndTheirSubcategoryGrids() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The tab strip's first child holds one text per tab, in pager order.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(Arrays.asList("Medicine", "Entertinement", "Education", "Banking & Accounts", "Retail",
                "Divine", "Food & Lodging", "Car", "Office", "Emergency", "Real Estate", "Transportation",
                "Utilities", "Fitness"), visibleTexts(tabStrip));

        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Only the first page is read here; the first entry of each page is the "All" entry for
        // the whole category.
        assertEquals(Arrays.asList("All Medicine", "Health", "Dentist", "Pharmacy", "Hair Care",
                "Physiotherapist", "Vetenary"), visibleTexts(pager.getChildAt(0)));

        // Jumps to the last of the fourteen pages without smooth scrolling.
        pager.setCurrentItem(13, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
        // position, so page 13 can be found after the jump.
        View fitness = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":13").getView();
        assertEquals(Arrays.asList("All Fitness", "Gym", "Spa", "Beauty Saloon"), visibleTexts(fitness));
    }
}
