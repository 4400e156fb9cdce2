/*
 * Shows the splash layout, waits two seconds on a background thread, then opens HomeActivity and
 * closes itself. The three error methods follow the toast-and-finish pattern of the other screens.
 */
package com.ralbera.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.belrofen.applets.ralbera.R;
import com.ralbera.utils.ToastUtils;
import com.ralbera.utils.ToastUtils.ToastTypeEnum;

public class SplashActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, and it hides the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen);
		init();
	}

	private void init() {
		// Show the splash screen for two seconds, then open the home screen.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(final Void... params) {
				try {
					// An interruption is only logged, and the home screen still opens.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(final Void result) {
				super.onPostExecute(result);
				// onPostExecute runs on the UI thread, so starting the activity here is allowed.
				startActivity(new Intent(SplashActivity.this, HomeActivity.class));
				// Finishing removes the splash screen from the back stack.
				SplashActivity.this.finish();
			}
		}.execute();
	}

	/**
	 * Posts a toast to the UI thread and closes the screen. The other two error methods do the
	 * same with their own messages.
	 */
	public void noNetwork() {
		SplashActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastTypeEnum.ALERT_TOAST, "No network", Toast.LENGTH_LONG);
				SplashActivity.this.finish();
			}
		});
	}

	public void falseNetwork() {
		SplashActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastTypeEnum.ALERT_TOAST, "Poor internet", Toast.LENGTH_LONG);
				SplashActivity.this.finish();
			}
		});
	}

	public void parserException() {
		SplashActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.displayToast(ToastTypeEnum.ALERT_TOAST, "Error while parsing", Toast.LENGTH_LONG);
				SplashActivity.this.finish();
			}
		});
	}
}
