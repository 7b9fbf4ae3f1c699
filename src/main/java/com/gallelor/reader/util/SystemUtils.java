/*
 * Offers small static helpers over the Android system settings and the current window, and formats
 * the current time and server timestamps given in seconds. Reads of a setting fall back on a fixed
 * default when the setting is missing. Both writes go through putSystemInt, which catches a
 * SecurityException and logs it. Every format call builds its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.gallelor.reader.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device settings the reader changes (brightness, screen timeout) and time formatting.
 */
public class SystemUtils {

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** The current time as "HH:mm", shown in the reader's top bar. */
	public static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
	}

	/** Today's date as "yyyy-MM-dd". */
	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * A server time in seconds as "yyyy-MM-dd HH:mm". Text that is not a number is returned as it
	 * is.
	 */
	public static String changeTimeFormats(String seconds) {
		try {
			// Seconds are multiplied by 1000 for Date. A null argument throws NullPointerException
			// at trim, and the same catch returns it, so the result is null.
			long millis = Long.parseLong(seconds.trim()) * 1000;
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
		} catch (RuntimeException e) {
			return seconds;
		}
	}

	/**
	 * A server time in seconds relative to now, as comment lists show it: "刚刚" under a minute,
	 * then minutes, hours and days ago up to 30 days, then "yyyy-MM-dd". Text that is not a number
	 * is returned as it is.
	 */
	public static String changeTimeFormatsWeb(String seconds) {
		long time;
		try {
			time = Long.parseLong(seconds.trim());
		} catch (RuntimeException e) {
			return seconds;
		}
		// This is the number of seconds since the given time. A time in the future gives a
		// negative difference and so falls into the first case.
		long diff = System.currentTimeMillis() / 1000 - time;
		if (diff < 60) {
			return "刚刚";
		}
		if (diff < 3600) {
			// A difference of 150 seconds gives 2 minutes.
			return diff / 60 + "分钟前";
		}
		if (diff < 86400) {
			return diff / 3600 + "小时前";
		}
		// 86400L keeps the product a long; 30 days are 2,592,000 seconds.
		if (diff < 86400L * 30) {
			return diff / 86400 + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time * 1000));
	}

	/**
	 * A remaining time in seconds as "HH:mm" (hours and minutes, seconds dropped): 5400 gives
	 * "01:30".
	 */
	public static String formatToHours(long seconds) {
		long minutes = seconds / 60;
		// Hours are not capped at 24, so 90000 seconds gives "25:00".
		return String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
	}

	/**
	 * The system screen brightness, 0 to 255. 255 when it cannot be read.
	 */
	public static int getScreenBrightness(Activity activity) {
		try {
			return Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			// 255 is the top of the range, so an unreadable setting is taken as full brightness.
			return 255;
		}
	}

	/**
	 * Sets the brightness of this activity's window only, 0 to 255; the system setting is left
	 * alone.
	 */
	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The value is clamped to 0..255 and scaled to the window's range of 0.0 to 1.0, so 128
		// gives about 0.50.
		lp.screenBrightness = Math.max(0, Math.min(brightness, 255)) / 255f;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * Turns the system's automatic brightness back on. Without the permission to write system
	 * settings nothing changes.
	 */
	public static void startAutoBrightness(Activity activity) {
		putSystemInt(activity, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	/**
	 * The system screen timeout in milliseconds, 0 when it cannot be read.
	 */
	public static int getScreenOffTime(Context context) {
		try {
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Sets the system screen timeout in milliseconds. Without the permission to write system
	 * settings nothing changes.
	 */
	public static void setScreenOffTime(int millis, Context context) {
		putSystemInt(context, Settings.System.SCREEN_OFF_TIMEOUT, millis);
	}

	private static void putSystemInt(Context context, String name, int value) {
		try {
			ContentResolver resolver = context.getContentResolver();
			// Writing system settings needs the WRITE_SETTINGS grant. Without it putInt throws
			// SecurityException, which the catch below logs instead of passing on.
			Settings.System.putInt(resolver, name, value);
		} catch (SecurityException e) {
			LogUtils.log(SystemUtils.class, e.getMessage());
		}
	}
}
