/*
 * Opens this app's store page. It first tries the market scheme and, if no activity can handle it,
 * retries with the web address.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles launching the user to the Google Play Store.
 */
public class StoreLauncher {

	private final Activity activity;

	/**
	 * Create a new instance.
	 */
	public StoreLauncher(Activity activity) {
		this.activity = activity;
	}


	private Intent buildStoreIntent(String baseUrl) {
		DebugLog.log("PACKAGE NAME", activity.getPackageName());
		final Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(String.format("%s?id=%s", baseUrl, activity.getPackageName())));
		// NO_HISTORY keeps the store page out of the back stack, and MULTIPLE_TASK together with
		// NEW_DOCUMENT opens it as a separate task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		return intent;
	}

	/**
	 * Open the Google Play Store
	 */
	public void openStore() {
		Intent rateIntent;

		try {
			rateIntent = buildStoreIntent("market://details");
			activity.startActivity(rateIntent);
		} 
		catch (ActivityNotFoundException e) {
			rateIntent = buildStoreIntent("http://play.google.com/store/apps/details");
			activity.startActivity(rateIntent);
		}
	}
}
