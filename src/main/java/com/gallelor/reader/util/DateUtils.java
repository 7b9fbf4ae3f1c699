/*
 * A single formatting helper for times.
 */
package com.gallelor.reader.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display.
 */
public class DateUtils {

	/**
	 * Formats a time in milliseconds as "yyyy-MM-dd HH:mm" in the device time zone.
	 */
	public static String dateFormat(Long millis) {
		// A new formatter is made on each call, so none is shared between threads;
		// SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date(millis));
	}
}
