/*
 * Offers one static method taking a layout and a QR code address.
 */
package com.google.zxing.client.android;

import android.widget.RelativeLayout;

public class QrHelper {

	public static void loadImageToView(RelativeLayout layout, String qrUrl) {
	}
}
