/*
 * Robolectric tests of the category screen run against the stub server. They check that it lists
 * places of one type near a fixed location as cards, sorts them, drops swiped cards, and opens the
 * augmented view and the menus. They also check that it closes with a toast on each kind of
 * failure. Each test clears the cached holders and stores a device location first, because the
 * screen reads both from static holders.
 */
package com.ralbera.activities;

import static com.ralbera.TestSupport.menu;
import static com.ralbera.TestSupport.toastShown;
import static com.ralbera.TestSupport.up;
import static com.ralbera.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrofen.applets.ralbera.R;
import com.cyrilmottier.polaris2.maps.model.LatLng;
import com.ralbera.WithStubServer;
import com.ralbera.instance.HomeScreenInstance;
import com.ralbera.utils.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mixare.MixView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest extends WithStubServer {

    @Before
    public void fixInTNagar() {
        Utils.nullAllInstance();
        // Without a stored fix the screen closes at once, as the failure test shows, so every
        // other test needs this.
        HomeScreenInstance.getInstance().myLocation = new LatLng(13.0418, 80.2341);
    }

    private static CategoryActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("clickedCategory", key).putExtra("city", "chennai").putExtra("area", -1);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    /** The card list once the places have come and the cards have swung in. */
    private static ListView cards(CategoryActivity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.activity_googlecards_listview);
        // The list gets children only after the background fetch; the two seconds of looper time
        // that follow run the card animations to their end.
        waitFor(() -> list.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return list;
    }

    private static List<String> names(ListView list) {
        // Idles first so any sort or swipe animation has settled before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.companyName)).getText().toString());
        }
        return names;
    }

    /** A finger on the card moved across the window from fromX to toX; a tap when both are equal. */
    private static void drag(CategoryActivity activity, View card, float fromX, float toX) {
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        // Half the card's height below its top edge puts the touch in the middle of the card.
        float y = at[1] + card.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves, evenly spaced and 20 ms apart; e.g. from 10 to 300 the third move is at x =
        // 10 + 290 * 3 / 10 = 97. Equal ends send no move, so the gesture is a tap.
        for (int i = 1; i <= 10 && fromX != toX; i++) {
            float x = fromX + (toX - fromX) * i / 10;
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up comes 220 ms after the down, 20 ms after the last move.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void placesOfTheTypeNearTheFixShowAsCards() throws Exception {
        ListView list = cards(open("pharmacy"));
        // This is the order the stub server returns, not distance order: the distance sort below
        // puts the second card first.
        assertEquals(Arrays.asList("MedPlus", "Zenith Chemists", "Apollo Pharmacy"), names(list));
        // The distance from the fix to the place in kilometres with two decimals, then a blank
        // line and the address.
        assertEquals("0.76 kms from here.\n\nAddress : Pondy Bazaar, T. Nagar",
                ((TextView) list.getChildAt(0).findViewById(R.id.companyDesc)).getText().toString());
    }

    @Test
    public void sortButtonsOrderTheCardsByNameAndByDistance() throws Exception {
        CategoryActivity activity = open("pharmacy");
        ListView list = cards(activity);
        activity.findViewById(R.id.arrangeName).performClick();
        assertEquals(Arrays.asList("Apollo Pharmacy", "MedPlus", "Zenith Chemists"), names(list));
        activity.findViewById(R.id.arrangeDistance).performClick();
        assertEquals(Arrays.asList("Zenith Chemists", "MedPlus", "Apollo Pharmacy"), names(list));
    }

    @Test
    public void aCardSwipedAwayLeavesTheList() throws Exception {
        CategoryActivity activity = open("pharmacy");
        ListView list = cards(activity);
        // Dragging the middle card 290 px to the right dismisses it; the other cards keep their
        // order.
        drag(activity, list.getChildAt(1), 10, 300);
        assertEquals(Arrays.asList("MedPlus", "Apollo Pharmacy"), names(list));
    }

    @Test
    public void aTappedCardAndTheMapItemOpenTheAugmentedView() throws Exception {
        CategoryActivity activity = open("pharmacy");
        drag(activity, cards(activity).getChildAt(0), 100, 100);
        assertEquals(MixView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu(activity, "Map");
        assertEquals(MixView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menusOpenAboutAndTheStorePageAndUpCloses() throws Exception {
        CategoryActivity activity = open("pharmacy");
        assertEquals("All Area", activity.getSupportActionBar().getTitle());
        menu(activity, "About");
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu(activity, "Rate us");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belrofen.applets.ralbera", store.getDataString());
        // Up finishes the screen instead of starting another activity.
        up(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failuresCloseTheScreenWithTheirMessage() throws Exception {
        // With no fix the screen finishes during setup, before any fetch, so no wait is needed.
        HomeScreenInstance.getInstance().myLocation = null;
        CategoryActivity noFix = open("pharmacy");
        assertTrue(noFix.isFinishing());
        assertTrue(toastShown("Please wait before we get your current location"));

        HomeScreenInstance.getInstance().myLocation = new LatLng(13.0418, 80.2341);
        // The stub server has no places of this type, which gives the empty-result message.
        CategoryActivity noPlace = open("zoo");
        waitFor(noPlace::isFinishing);
        assertTrue(toastShown("No data available"));

        // A stopped server refuses connections, so fetch returns null and the screen reports a
        // poor connection. The finally block restarts the server so later tests and stopServer
        // find a live one.
        sServer.stop();
        try {
            CategoryActivity unreachable = open("pharmacy");
            waitFor(unreachable::isFinishing);
            assertTrue(toastShown("Poor internet"));
        } finally {
            sServer = StubServer.start();
        }

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ServerResponse throws NoNetworkException before any request is
        // sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CategoryActivity offline = open("pharmacy");
        waitFor(offline::isFinishing);
        assertTrue(toastShown("No network"));
    }
}
