/*
 * Caches the package's version code and name the first time load runs. Until then the getters
 * return null or 0, so getVersionText reads "Version null, Release 0".
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Utility for accessing the versionCode and versionName for the current build.
 */
public class VersionInfo {

	private static boolean loaded = false;
	private static int versionCode;
	private static String versionName;
	
	/**
	 * Return the version name
	 */
	public static String getVersionName() {
		return versionName;
	}
	
	public static String getVersionText() {
		return "Version " + versionName + ", Release " + versionCode;
	}
	
	/**
	 * Load the version info.
	 */
	public static void load(Context context) {
		if (!loaded) {
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				VersionInfo.versionCode = pi.versionCode;
				VersionInfo.versionName = pi.versionName;
			} 
			catch (PackageManager.NameNotFoundException e) {
				VersionInfo.versionCode = 0;
				VersionInfo.versionName = "unknown";
			}
			// Set even after a lookup failure, so the lookup is never retried and the unknown
			// values stay.
			loaded = true;
		}
	}
}
