package com.ralbera.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.cyrilmottier.polaris2.maps.model.LatLng;
import com.belrofen.applets.ralbera.R;
import com.ralbera.RalbeRaApplication;
import com.ralbera.helper.QrHelper;
import com.ralbera.interfaces.GeneralNetworkInterface;
import com.ralbera.interfaces.QrInterface;
import com.ralbera.model.Shop;
import com.ralbera.support.AppConstants;
import com.ralbera.support.MyAsyncTask;
import com.ralbera.support.ServerCommunication;
import com.ralbera.utils.ToastUtils;
import com.ralbera.utils.ToastUtils.ToastTypeEnum;
import com.ralbera.utils.Utils;

public class QRActivity extends SherlockFragmentActivity implements GeneralNetworkInterface, QrInterface {

	/**
	 * Null unless getAllFromUrl extracts an id.
	 */
	private String shopId = null;

	public enum QrUrlType {
		SHOP, SHOP_NAVIGATE
	}

	/**
	 * Stays null when the link or extras cannot be read, which onCreate treats as an invalid QR
	 * code.
	 */
	private QrUrlType qrUrlType = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any setContentView, which here happens inside the switch.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// Must run first, since the switch below depends on qrUrlType.
		getAllFromUrl();
		// Callbacks are registered before loadShopDetails starts a request.
		QrHelper.setQrInterface(this);
		QrHelper.setGeneralNetworkExceptionInterface(this);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_background_blue));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (qrUrlType != null) {
			switch (qrUrlType) {
			case SHOP:
				setContentView(R.layout.shop_info_screen);
				QrHelper.loadShopDetails(shopId);
				break;

			case SHOP_NAVIGATE:
				// A plain white view stands in while the shop loads, because the screen closes as
				// soon as navigation starts.
				View view = new View(this);
				view.setBackgroundColor(Color.WHITE);
				setContentView(view);
				QrHelper.loadShopDetails(shopId);
				break;

			default:
				break;
			}
		} else {
			invalidQR();
		}
	}

	/**
	 * Shows a toast, closes this screen and restarts the app at SplashActivity.
	 */
	private void invalidQR() {
		ToastUtils.displayToast(ToastTypeEnum.ALERT_TOAST, "Invalid QR code", Toast.LENGTH_LONG);
		finish();
		startActivity(new Intent(QRActivity.this, SplashActivity.class));
	}

	private void getAllFromUrl() {
		// A scanned QR code carries an encrypted query string after the scheme;
		// without it the shop id comes from the intent extras.
		String urlFrmQR = getIntent().getDataString();
		String ralberaKey = null;
		if (urlFrmQR != null) {
			// Strips the scheme, and the rest is passed to Utils.decryptString.
			ralberaKey = urlFrmQR.replace("yellow://", "");
		}
		try {
			if (ralberaKey != null) {
				// Prefixing makes the decrypted text a query string that Uri can parse. If the
				// decrypted text were "shopid=5&a=1", shopid is "5" and a is present, giving
				// SHOP_NAVIGATE.
				urlFrmQR = "yellow://?" + Utils.decryptString(ralberaKey);
				final Uri parsedQrUri = Uri.parse(urlFrmQR);
				// Only the presence of "a" is tested, never its value. A link without shopid
				// leaves qrUrlType null.
				if (parsedQrUri.getQueryParameter("shopid") != null && parsedQrUri.getQueryParameter("a") != null) {
					shopId = parsedQrUri.getQueryParameter("shopid");
					qrUrlType = QrUrlType.SHOP_NAVIGATE;
				} else if (parsedQrUri.getQueryParameter("shopid") != null) {
					shopId = parsedQrUri.getQueryParameter("shopid");
					qrUrlType = QrUrlType.SHOP;
				}
			} else {
				// getInt returns 0 for a missing key. Null extras throw, and the catch leaves
				// qrUrlType null.
				shopId = Integer.toString(getIntent().getExtras().getInt("shopId"));
				qrUrlType = QrUrlType.SHOP;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadShopDetails(final Shop shop) {
		// A null shop is ignored, leaving the screen as it is.
		if (shop != null) {
			drawShopToUi(shop);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Only an item whose title equals the app name closes the screen. Everything else goes to
		// the superclass.
		if (item.getTitle().equals(RalbeRaApplication.getAppString(R.string.app_name))) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void drawShopToUi(final Shop shop) {
		// This assumes setContentView already loaded shop_info_screen, which onCreate does only
		// for SHOP.
		if (qrUrlType == QrUrlType.SHOP) {
			((TextView) findViewById(R.id.shopName)).setText(shop.name);
			loadImageIfExists(shop.logoUrl);
			((TextView) findViewById(R.id.shopDescription)).setText(shop.description);
			((TextView) findViewById(R.id.shopContactPerson)).setText(shop.contactPerson);
			((TextView) findViewById(R.id.shopPhone1)).setText(shop.phone1);
			((TextView) findViewById(R.id.shopPhone2)).setText(shop.phone2);
			((TextView) findViewById(R.id.shopPhone3)).setText(shop.phone3);
			((TextView) findViewById(R.id.shopAddress)).setText(shop.address);
			((TextView) findViewById(R.id.shopEmail)).setText(shop.emailId);
			((TextView) findViewById(R.id.shopWebSite)).setText(shop.website);
			((TextView) findViewById(R.id.shopArea)).setText(shop.areaName);
			((TextView) findViewById(R.id.shopCity)).setText(shop.cityName);
			((TextView) findViewById(R.id.shopCategory)).setText(shop.categoryName);
			((TextView) findViewById(R.id.shopSubCategory)).setText(shop.subCategoryName);
			((Button) findViewById(R.id.shopNavigate)).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					final LatLng latLng = new LatLng(Double.parseDouble(shop.latitude),
							Double.parseDouble(shop.longitude));
					// Coordinates are parsed at click time, so non-numeric strings throw only when
					// the button is pressed.
					new MyDialogFragment(QRActivity.this, latLng).show(getSupportFragmentManager(), "MyDialog");
				}
			});
		} else if (qrUrlType == QrUrlType.SHOP_NAVIGATE) {
			// Builds the navigation URI straight from the shop's coordinate strings.
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + shop.latitude + ","
					+ shop.longitude));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Utils.startNavigationApp(this, intent);
			// The screen closes right after handing off, so going back does not return to the
			// blank view.
			finish();
		}
	}

	/**
	 * Loads the logo bitmap in the background and shows the spinner while it downloads.
	 */
	private void loadImageIfExists(final String logoUrl) {
		// A URL ending in the bare folder means the shop has no logo.
		if (!logoUrl.endsWith("shoplogo/")) {
			new MyAsyncTask<Void, Void, Bitmap>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showProgressBar();
				}

				@Override
				protected Bitmap doInBackground(final Void... params) {
					// Runs off the UI thread, and the result goes to onPostExecute.
					return new ServerCommunication().getShopImage(logoUrl);
				}

				@Override
				protected void onPostExecute(final Bitmap result) {
					super.onPostExecute(result);
					((ImageView) findViewById(R.id.shopImage)).setImageBitmap(result);
					// The spinner is hidden only after the image view is updated.
					hideProgressBar();
				}

			}.execute();
		}
	}

	@Override
	public void noNetwork() {
		QRActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastTypeEnum.ALERT_TOAST, "No network", Toast.LENGTH_LONG);
				QRActivity.this.finish();
			}
		});
	}

	@Override
	public void falseNetwork() {
		QRActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastTypeEnum.ALERT_TOAST, "Poor internet", Toast.LENGTH_LONG);
				QRActivity.this.finish();
			}
		});
	}

	@Override
	public void parserException() {
		QRActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastTypeEnum.ALERT_TOAST, "Error while parsing", Toast.LENGTH_LONG);
				QRActivity.this.finish();
			}
		});
	}

	@Override
	public void showProgressBar() {
		QRActivity.this.setSupportProgressBarIndeterminateVisibility(true);

	}

	@Override
	public void hideProgressBar() {
		QRActivity.this.setSupportProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Navigate starts the navigation app. Draw on map opens MapActivity with latitude and
	 * longitude as string extras. The point is kept in the arguments, from which the framework
	 * recreates the dialog with the screen.
	 */
	@SuppressLint("ValidFragment")
	public static class MyDialogFragment extends DialogFragment {

		/**
		 * Refreshed from getActivity in onCreateDialog, because the constructor's context is not
		 * kept across recreation.
		 */
		Context mContext;
		LatLng latLng;

		public MyDialogFragment() {
		}

		/**
		 * The point is also stored in the arguments, because onCreateDialog reads it from there
		 * and overwrites this field.
		 */
		public MyDialogFragment(final Context context, final LatLng latLng) {
			mContext = context;
			this.latLng = latLng;
			final Bundle arguments = new Bundle();
			arguments.putDouble(AppConstants.I_LATITUDE, latLng.latitude);
			arguments.putDouble(AppConstants.I_LONGITUDE, latLng.longitude);
			setArguments(arguments);
		}

		@Override
		public Dialog onCreateDialog(final Bundle savedInstanceState) {
			mContext = getActivity();
			latLng = new LatLng(getArguments().getDouble(AppConstants.I_LATITUDE),
					getArguments().getDouble(AppConstants.I_LONGITUDE));
			// Use the Builder class for convenient dialog construction
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
			alertDialogBuilder.setMessage("What do you want to do?");
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.setPositiveButton("Navigate", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
					// Perform action on click
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="
							+ latLng.latitude + "," + latLng.longitude));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Uses the activity hosting the dialog at click time.
					Utils.startNavigationApp(getActivity(), intent);
				}
			});
			alertDialogBuilder.setNegativeButton("Draw on map", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					// Sends the point as string extras under the keys "latitude" and "longitude".
					startActivity(new Intent(MyDialogFragment.this.getActivity(), MapActivity.class).putExtra(
							"latitude", Double.toString(latLng.latitude)).putExtra("longitude",
							Double.toString(latLng.longitude)));
				}
			});
			// Create the AlertDialog object and return it
			return alertDialogBuilder.create();
		}
	}
}
