/*
 * Reads the connection state and the package info through the system services of the Context
 * passed in, and keeps no state between calls. getNetworkType maps the active connection onto the
 * NETWORK_ constants. Both version methods go through getPackageInfo, and each turns a missing
 * package into its own default.
 */
package com.gallelor.reader.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and the installed app version.
 */
public class NetworkUtil {

	/** No usable connection. Callers test the type against 0 only. */
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;
	/** Connected through something else, e.g. ethernet. */
	public static final int NETWORK_OTHER = 3;

	/**
	 * Returns the kind of the active connection: 0 when there is none or it is not connected, else
	 * one of the NETWORK_ constants above.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null for a service, and that case is treated as having no
		// connection.
		if (cm == null) {
			return NETWORK_NONE;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// An active network that is still connecting, or has dropped, counts as none, so callers
		// never see a wifi or mobile type without a working link.
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		// Only wifi and mobile are told apart; every other connected type maps to NETWORK_OTHER.
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NETWORK_WIFI;
		case ConnectivityManager.TYPE_MOBILE:
			return NETWORK_MOBILE;
		default:
			return NETWORK_OTHER;
		}
	}

	/**
	 * The installed version code, compared with the server's "Edition" to offer an upgrade. 0 when
	 * the package cannot be read.
	 */
	public static Integer checkAppVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * The installed version name, shown on the about screen. "" when the package cannot be read.
	 */
	public static String checkAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flag 0 asks for the basic package info only, which already holds versionCode and
			// versionName.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
