/*
 * Stateless static helpers: log forwards to the platform debug log, and dpToPx multiplies by the
 * display density and rounds to the nearest pixel.
 */
package app.util;

import android.content.Context;
import android.util.Log;

/**
 * Debug logging and a dp to pixel conversion.
 */
public class DebugLog {

	public static void log(String tag, String text) {
		Log.d(tag, text);
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
