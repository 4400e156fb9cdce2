/*
 * Loads one shop's details for the QR flow. loadShopDetails runs
 * ServerCommunication.getShopDetails on an AsyncTask, showing a progress bar before the call and
 * hiding it after. Network and parse failures go to the GeneralNetworkInterface, while the
 * QrInterface always receives the result. Both static listeners must be set through their setters
 * before the first load.
 */
package com.ralbera.helper;

import android.os.AsyncTask;
import android.util.Log;

import com.ralbera.interfaces.GeneralNetworkInterface;
import com.ralbera.interfaces.QrInterface;
import com.ralbera.model.Shop;
import com.ralbera.support.ServerCommunication;
import com.ralbera.utils.FalseNetworkException;
import com.ralbera.utils.NoNetworkException;

import org.json.JSONException;

public class QrHelper {
	
	private static QrInterface sQrInterface;
	private static GeneralNetworkInterface sGeneralNetworkInterface;
	
	
	public static void setGeneralNetworkExceptionInterface(
			GeneralNetworkInterface generalNetworkInterface) {
		sGeneralNetworkInterface = generalNetworkInterface;
	}
	
	public static void setQrInterface(QrInterface qrInterface){
		sQrInterface = qrInterface;
	}
	
	public static void loadShopDetails(final String shopId){
		new AsyncTask<Void, Void, Shop>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				sQrInterface.showProgressBar();
			}

			@Override
			protected Shop doInBackground(Void... params) {
				// Stays null when any exception is caught, so onPostExecute passes null to
				// loadShopDetails after a failure callback.
				Shop shop = null;
				try {
					shop = new ServerCommunication().getShopDetails(shopId);
					Log.d("ShopDetails", "" + shop);
				} catch (NoNetworkException e) {
					sGeneralNetworkInterface.noNetwork();
				} catch (FalseNetworkException e) {
					sGeneralNetworkInterface.falseNetwork();
				} catch (JSONException e) {
					sGeneralNetworkInterface.parserException();
				}

				return shop;
			}

			@Override
			protected void onPostExecute(Shop result) {
				super.onPostExecute(result);
				// The progress bar is hidden whether or not a shop was loaded.
				sQrInterface.hideProgressBar();
				sQrInterface.loadShopDetails(result);
			}
		}.execute();
	}
}
