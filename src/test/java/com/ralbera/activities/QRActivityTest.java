package com.ralbera.activities;

import static com.ralbera.TestSupport.toastShown;
import static com.ralbera.TestSupport.up;
import static com.ralbera.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrofen.applets.ralbera.R;
import com.ralbera.WithStubServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QRActivityTest extends WithStubServer {

    /** A scanned QR link: yellow:// and the query, encrypted as the shop's codes carry it. */
    private static Intent scanned(String query) throws Exception {
        // The key is 16 bytes, so this is AES-128 in ECB mode with PKCS5 padding; the 8-byte query
        // "shopid=1" pads to one 16-byte block.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YellowBirdQrKey1".getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] payload = cipher.doFinal(query.getBytes(StandardCharsets.UTF_8));
        // The URL-safe encoder keeps '=' padding, so one 16-byte block becomes 24 characters
        // ending in "==". It writes '-' and '_' where plain Base64 has '+' and '/', which would
        // change how Uri.parse splits the link.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("yellow://" + Base64.getUrlEncoder().encodeToString(payload)));
    }

    /**
     * setup() runs create, start, resume and visible, so the returned activity is on screen and
     * any shop loading it starts is already under way.
     */
    private static QRActivity open(Intent intent) {
        return Robolectric.buildActivity(QRActivity.class, intent).setup().get();
    }

    private static String text(QRActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps Navigate, then the dialog's button. */
    private static void choose(QRActivity shop, int button) {
        shop.findViewById(R.id.shopNavigate).performClick();
        // Idling runs the click's posted work, so the dialog exists before getLatestAlertDialog
        // reads it; the second idle runs what the button triggers.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedShopCodeShowsTheShopFromTheServer() throws Exception {
        Intent link = scanned("shopid=1");
        // The link must resolve to QRActivity through the manifest's intent filters; get(0) throws
        // if nothing matches, and only the first match is checked.
        assertEquals(QRActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link, 0).get(0).activityInfo.name);
        QRActivity shop = open(link);
        // Only the logo drawable is waited for, so every text asserted below must be set no later
        // than the image.
        waitFor(() -> ((ImageView) shop.findViewById(R.id.shopImage)).getDrawable() != null);
        assertEquals("Sri Krishna Sweets", text(shop, R.id.shopName));
        assertEquals("Sweets and savouries made fresh every day.", text(shop, R.id.shopDescription));
        assertEquals("R. Krishnan", text(shop, R.id.shopContactPerson));
        assertEquals("044-24340001", text(shop, R.id.shopPhone1));
        assertEquals("9840000001", text(shop, R.id.shopPhone2));
        assertEquals("9840000002", text(shop, R.id.shopPhone3));
        assertEquals("12, Usman Road, T. Nagar, Chennai 600017", text(shop, R.id.shopAddress));
        assertEquals("info@srikrishnasweets.example", text(shop, R.id.shopEmail));
        assertEquals("www.srikrishnasweets.example", text(shop, R.id.shopWebSite));
        assertEquals("T. Nagar", text(shop, R.id.shopArea));
        assertEquals("Chennai", text(shop, R.id.shopCity));
        assertEquals("Food & Lodging", text(shop, R.id.shopCategory));
        assertEquals("Bakery", text(shop, R.id.shopSubCategory));
        up(shop);
        assertTrue(shop.isFinishing());
    }

    @Test
    public void aShopIdExtraShowsTheShopAndAnEmptyLogoUrlNoImage() throws Exception {
        // The id comes as an int extra, not a scanned code; shop 2's logo URL is empty, so the
        // image view must stay without a drawable.
        QRActivity shop = open(new Intent(RuntimeEnvironment.getApplication(), QRActivity.class).putExtra("shopId", 2));
        waitFor(() -> text(shop, R.id.shopName).length() > 0);
        assertEquals("Adyar Book House", text(shop, R.id.shopName));
        assertNull(((ImageView) shop.findViewById(R.id.shopImage)).getDrawable());
    }

    @Test
    public void navigateOffersTheNavigationAppOrARouteOnTheMapAlsoAfterTheScreenIsRecreated() throws Exception {
        ActivityController<QRActivity> controller = Robolectric.buildActivity(QRActivity.class, scanned("shopid=1")).setup();
        QRActivity shop = controller.get();
        waitFor(() -> text(shop, R.id.shopName).length() > 0);
        choose(shop, DialogInterface.BUTTON_POSITIVE);
        Intent navigation = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // Shop 1's coordinates, the same pair MapActivityTest passes as extras, joined as
        // q=latitude,longitude.
        assertEquals("google.navigation:q=13.0413,80.2336", navigation.getDataString());

        // The dialog is open when the screen is recreated, as on a rotation.
        shop.findViewById(R.id.shopNavigate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, the dialog read next must belong to the new activity: the negative
        // button's intent is looked up on controller.get(), not on the old shop.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent map = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("13.0413", map.getStringExtra("latitude"));
        assertEquals("80.2336", map.getStringExtra("longitude"));
    }

    @Test
    public void aNavigateOnlyCodeStartsNavigationAndCloses() throws Exception {
        // The added a=1 parameter makes the screen start navigation and close by itself, so the
        // test waits for finishing instead of for shop texts.
        QRActivity shop = open(scanned("shopid=3&a=1"));
        waitFor(shop::isFinishing);
        Intent navigation = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("google.navigation:q=12.9791,80.2209", navigation.getDataString());
    }

    @Test
    public void badCodesAndUnknownShopsClose() throws Exception {
        // A link that is not encrypted shop data fails at once, so no wait is needed before
        // checking that the screen closed, showed the toast and started SplashActivity.
        QRActivity invalid = open(new Intent(Intent.ACTION_VIEW, Uri.parse("yellow://not-a-shop-code")));
        assertTrue(invalid.isFinishing());
        assertTrue(toastShown("Invalid QR code"));
        assertEquals(SplashActivity.class.getName(), shadowOf(invalid).getNextStartedActivity().getComponent().getClassName());

        // This code decrypts fine and fails only once the lookup for an id with no shop answers,
        // hence the wait and a different toast from the invalid-code case.
        QRActivity unknown = open(scanned("shopid=99"));
        waitFor(unknown::isFinishing);
        assertTrue(toastShown("Error while parsing"));
    }
}
