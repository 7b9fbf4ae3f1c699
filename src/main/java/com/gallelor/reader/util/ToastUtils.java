/*
 * Shows centred toasts whose view is a padded TextView with white 15-size text, on a custom_toast
 * colour or a red or gray rounded drawable. All methods share one static Toast. Every method
 * except showQuit sets the field back to null after showing, so each normally builds a new toast;
 * only a toast left by showQuit is reused by the next call or cancelled by hideToast.
 */
package com.gallelor.reader.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.R;

public class ToastUtils {

	/**
	 * Non-null only after showQuit, since every other method clears it right after show.
	 */
	private static Toast toast = null;

	/**
	 * 短时间显示Toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void showShort(Context context, CharSequence text) {
		// The else branch reuses the toast left by showQuit: only the text changes, while its
		// duration and background stay as showQuit set them.
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(15);
			tv.setPadding(20, 8, 20, 8);
			tv.setBackgroundColor(context.getResources().getColor(
					R.color.custom_toast));
			tv.setTextColor(Color.WHITE);
			toast.setView(tv);
		} else {
			((TextView) toast.getView()).setText(text);
		}
		toast.show();
		// Once cleared, hideToast can no longer cancel this toast.
		toast = null;
	}

	/**
	 * 短时间显示Toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void showShort(Context context, int text) {
		if (toast == null) {
			// Here text is a string resource id, resolved by both makeText and setText.
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(15);
			tv.setPadding(20, 8, 20, 8);
			tv.setBackgroundColor(context.getResources().getColor(
					R.color.custom_toast));
			tv.setTextColor(Color.WHITE);
			toast.setView(tv);
		} else {
			((TextView) toast.getView()).setText(text);
		}
		toast.show();
		toast = null;
	}

	/**
	 * 长时间显示Toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void showLong(Context context, CharSequence text) {
		if (toast == null) {
			// Same as the short CharSequence version except for LENGTH_LONG.
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(15);
			tv.setPadding(20, 8, 20, 8);
			tv.setBackgroundColor(context.getResources().getColor(
					R.color.custom_toast));
			tv.setTextColor(Color.WHITE);
			toast.setView(tv);
		} else {
			((TextView) toast.getView()).setText(text);
		}
		toast.show();
		toast = null;
	}

	/**
	 * 长时间显示Toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void showLong(Context context, int text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(15);
			tv.setPadding(20, 8, 20, 8);
			tv.setBackgroundColor(context.getResources().getColor(
					R.color.custom_toast));
			tv.setTextColor(Color.WHITE);
			toast.setView(tv);
		} else {
			((TextView) toast.getView()).setText(text);
		}
		toast.show();
		toast = null;
	}

	/**
	 * 显示自定义时间的Toast
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void show(Context context, CharSequence text, int duration) {
		if (toast == null) {
			// duration goes straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
			// LENGTH_LONG.
			toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(15);
			tv.setPadding(20, 8, 20, 8);
			// Uses the red rounded drawable instead of the custom_toast colour.
			tv.setBackgroundResource(R.drawable.toast_circle_red_bg);
			tv.setTextColor(Color.WHITE);
			toast.setView(tv);
		} else {
			((TextView) toast.getView()).setText(text);
		}
		toast.show();
		toast = null;
	}

	/**
	 * 显示自定义时间的Toast
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void showGrayToast(Context context, CharSequence text,
			int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(15);
			tv.setPadding(20, 8, 20, 8);
			// Only the gray drawable separates this from show(Context, CharSequence, int).
			tv.setBackgroundResource(R.drawable.toast_circle_gray_bg);
			tv.setTextColor(Color.WHITE);
			toast.setView(tv);
		} else {
			((TextView) toast.getView()).setText(text);
		}
		toast.show();
		toast = null;
	}

	/**
	 * 显示自定义时间的Toast
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void showMsg(Context context, CharSequence text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(15);
			tv.setPadding(20, 8, 20, 8);
			// Same build and background as show(Context, CharSequence, int).
			tv.setBackgroundResource(R.drawable.toast_circle_red_bg);
			tv.setTextColor(Color.WHITE);
			toast.setView(tv);
		} else {
			((TextView) toast.getView()).setText(text);
		}
		toast.show();
		toast = null;
	}

	/**
	 * 显示自定义时间的Toast
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void showExitApp(Context context, CharSequence text,
			int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(15);
			tv.setPadding(20, 8, 20, 8);
			// Same build and background as show(Context, CharSequence, int).
			tv.setBackgroundResource(R.drawable.toast_circle_red_bg);
			tv.setTextColor(Color.WHITE);
			toast.setView(tv);
		} else {
			((TextView) toast.getView()).setText(text);
		}
		toast.show();
		toast = null;
	}

	/**
	 * 显示自定义时间的Toast
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void show(Context context, int text, int duration) {
		if (toast == null) {
			// Resource-id form of the custom-duration toast, using the custom_toast colour instead
			// of a drawable.
			toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(15);
			tv.setPadding(20, 8, 20, 8);
			tv.setBackgroundColor(context.getResources().getColor(
					R.color.custom_toast));
			tv.setTextColor(Color.WHITE);
			toast.setView(tv);
		} else {
			((TextView) toast.getView()).setText(text);
		}
		toast.show();
		toast = null;
	}

	/**
	 * 自定义显示Toast时间
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void showQuit(Context context, CharSequence text,
			int duration) {
		// With no else branch, an existing toast is shown again with its old text and the text
		// argument is ignored.
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView tv = new TextView(context);
			tv.setText(text);
			tv.setTextSize(15);
			tv.setPadding(20, 8, 20, 8);
			tv.setBackgroundColor(context.getResources().getColor(
					R.color.custom_toast));
			tv.setTextColor(Color.WHITE);
			toast.setView(tv);
		}
		// The field is kept, so hideToast can cancel this toast and the next show call reuses it.
		toast.show();
	}

	/**
	 * 隐藏Toast
	 */
	public static void hideToast() {
		// Cancels and clears only a toast still held in the field, normally one from showQuit.
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
