/*
 * Static helpers that clear the cached screen holders, compute distances in kilometres, start
 * navigation with a toast when no app handles it, and decrypt the payload of QR links.
 * getDistance(Place) reads the device fix from HomeScreenInstance and the place's coordinates as
 * strings, then passes all four numbers to the other overload.
 */
package com.ralbera.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Base64;
import android.widget.Toast;

import com.ralbera.instance.AdvertisementInstance;
import com.ralbera.instance.CategoryInstance;
import com.ralbera.instance.HomeScreenInstance;
import com.ralbera.instance.MapScreenInstance;
import com.ralbera.instance.SubCategoryInstance;
import com.ralbera.model.Place;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    /**
     * DEFAULT is the app's own server, GOOGLE the places search.
     */
    public enum ApiType {
        DEFAULT, GOOGLE
    }

    public enum SearchType {
        TEXT, NEAR_BY, RADAR
    }

    public enum BuildType {
        PROD, QA
    }

    /**
     * QA talks to the servers on this machine.
     */
    public static BuildType sBuildType = BuildType.QA;

    /**
     * AES key of the QR links: the text after "yellow://" is the URL-safe Base64 of the
     * AES/ECB/PKCS5 encrypted query string, e.g. "shopid=3&a=1".
     */
    private static final byte[] QR_KEY = "YellowBirdQrKey1".getBytes(Charset.forName("UTF-8"));

    /**
     * Drops every cached holder, so the next screen loads its data again.
     */
    public static void nullAllInstance() {
        AdvertisementInstance.nullInstance();
        CategoryInstance.nullInstance();
        HomeScreenInstance.nullInstance();
        MapScreenInstance.nullInstance();
        SubCategoryInstance.nullInstance();
    }

    /**
     * Distance in kilometres between two points.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        // distanceBetween writes metres into results[0]; dividing by 1000 gives kilometres, e.g.
        // 760 m becomes 0.76.
        return results[0] / 1000d;
    }

    /**
     * Distance in kilometres from the last known location to the place.
     */
    public static double getDistance(Place place) {
        // Throws NullPointerException when no fix has been stored yet, and NumberFormatException
        // when the place's lat or lng is not a number.
        return getDistance(HomeScreenInstance.getInstance().myLocation.latitude,
                HomeScreenInstance.getInstance().myLocation.longitude,
                Double.parseDouble(place.geometry.location.lat),
                Double.parseDouble(place.geometry.location.lng));
    }

    /**
     * Starts a navigation intent; without an app that handles it, says so instead.
     */
    public static void startNavigationApp(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.displayToast(ToastUtils.ToastTypeEnum.ALERT_TOAST, "No navigation app", Toast.LENGTH_LONG);
        }
    }

    /**
     * Decrypts the payload of a QR link. Text that is not such a payload throws.
     */
    public static String decryptString(String encrypted) throws GeneralSecurityException {
        // ECB takes no IV, so init needs only the key; a wrong key or altered text usually fails
        // the padding check with BadPaddingException, which is a GeneralSecurityException.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(QR_KEY, "AES"));
        // The flags must match the encoder: URL-safe alphabet and no line breaks. Malformed Base64
        // throws IllegalArgumentException, which is not a GeneralSecurityException.
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.URL_SAFE | Base64.NO_WRAP));
        return new String(plain, Charset.forName("UTF-8"));
    }
}
