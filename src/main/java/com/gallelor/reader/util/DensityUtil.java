/*
 * A single conversion helper.
 */
package com.gallelor.reader.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the device's screen density.
 */
public class DensityUtil {

	/**
	 * dp to px, rounded to the nearest pixel: 10 dp on a density of 1.5 gives 15 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds the result. 1.3 dp at density 2 gives 2.6 + 0.5 = 3.1,
		// so 3 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
