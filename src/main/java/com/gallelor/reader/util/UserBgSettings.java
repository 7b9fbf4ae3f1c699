/*
 * Stores and reads the isUserCustomBg integer preference through MyApp, defaulting to 1 when
 * unset.
 */
package com.gallelor.reader.util;

import com.gallelor.reader.MyApp;

public class UserBgSettings {
	public static void setIsUserCustomBg(int custom) {
		MyApp.putIntPreference("isUserCustomBg", custom);
	}

	public static int getIsUserCustomBg() {
		return MyApp.getIntPreference("isUserCustomBg", 1);
	}
}
