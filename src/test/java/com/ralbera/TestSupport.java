/*
 * Static helpers shared by the Robolectric tests: waiting for work that finishes on other threads,
 * feeding GPS fixes, checking toasts, selecting menu items, pressing up and reading the texts of a
 * screen. waitFor and simulateFix idle the main looper, so callbacks the app posted have run
 * before the test checks anything.
 */
package com.ralbera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Waits for the app's background tasks, which run on real threads, and reads what a screen shows.
 */
public class TestSupport {

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Idles once before the first check, so a condition already met by queued main-thread work
        // returns without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets background threads progress; the idle that follows runs what they
            // posted to the main thread, such as onPostExecute.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A fix of the device's GPS, as Android's LocationManager delivers it. */
    public static void simulateFix(Context context, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The shadow hands the fix to the listeners registered for the GPS provider; the idle then
        // runs their callbacks.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a toast, a plain one or the app's alert toast, showed the text. */
    public static boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Alert toasts carry a custom TextView as their view, which ShadowToast.showedToast
            // does not read, so they are matched here first.
            if (toast.getView() instanceof TextView && ((TextView) toast.getView()).getText().toString().equals(text)) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    /** Selects the options menu item with the title, as a tap on it does. */
    public static void menu(Activity activity, String title) {
        RoboMenuItem item = new RoboMenuItem();
        item.setTitle(title);
        // The RoboMenuItem carries only a title, so this reaches only code that matches items by
        // title, not by id.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    /** Taps the action bar's home/up. */
    public static void up(Activity activity) {
        ArrayList<View> found = new ArrayList<View>();
        // Finds the up button by its content description; get(0) throws when the action bar shows
        // no such button.
        activity.getWindow().getDecorView().findViewsWithText(found, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        // isShown needs the view and all its ancestors to be visible; empty texts are skipped.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, so a parent's own text comes before its children's.
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
