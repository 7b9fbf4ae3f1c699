/*
 * Sets up app-wide state in onCreate: the application context, one private preferences file, a
 * main-thread Handler, the screen size, the image loader and push registration. Every static
 * preference helper reads or writes that one file, so they all require onCreate to have run first;
 * before then preferences is null and they throw NullPointerException. The static lists and
 * counters are plain shared fields that screens read and write directly.
 */
package com.gallelor.reader;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.bean.MessageInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application. Holds the app-wide state the screens share, the one preferences file every
 * setting lives in, and the start-up work: image loader and push registration.
 */
public class MyApp extends Application {

	public static final String CLASS_NAME = MyApp.class.getSimpleName();

	/** The name of the preferences file. */
	private static final String PREFS_NAME = "reader_prefs";

	/**
	 * The answer code with which the server reports an abnormal account (the login no longer
	 * valid). Callers compare a response's "code" with it.
	 */
	public static final String accountAbnormalCode = "401";
	/** The same code, under the name most callbacks use. */
	public static final String defaultPageSize = accountAbnormalCode;

	/**
	 * Null until onCreate; it holds the application context, not an Activity, so it outlives every
	 * screen.
	 */
	public static Context appContext;
	private static SharedPreferences preferences;
	private static Handler uiHandler;

	/** Posts the app's push work (custom messages) on the main thread. */
	Handler workHandler;

	public static int screenWidth;
	public static int screenHeight;
	public static int statusBarHeight;
	public static int navBarHeight;
	public static int screenType;

	/** Coins of the chapters checked for buying, and their original price. */
	public static int unreadCount;
	public static int downloadedCount;
	/** Books checked on the shelf-management screens. */
	public static List<BookDetail> bookBeanList = new ArrayList<BookDetail>();
	/** Station messages checked for reading or deleting. */
	public static List<MessageInfo> bookList = new ArrayList<MessageInfo>();
	/** Chapters checked for download. */
	public static List<Integer> favoriteIds = new ArrayList<Integer>();
	/** The category page last chosen on the main screen. */
	public static int loginType;

	/** One-shot flags the List_Fragment pages consume. */
	public static boolean isNightMode;
	public static boolean isAutoScroll;
	public static boolean isVoiceOn;
	public static boolean isVibrateOn;
	public static boolean isPushOn;
	public static boolean isFirstLaunch;
	public static boolean isLoggedIn;

	/** Share and sign-in app ids: the stand-in SDKs need none. */
	public static String qqAppIdB = "";
	public static String qqAppKeyB = "";
	public static String wxAppId = "";
	public static String wxAppSecret = "";

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Bound to the main looper, so runOnUIThread queues work there whatever thread calls it.
		uiHandler = new Handler(Looper.getMainLooper());
		// The same Handler object as uiHandler, not a second one.
		workHandler = uiHandler;

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		navBarHeight = screenHeight;

		// Must run before any ImageLoader display call; the default configuration is used
		// unchanged.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// MainActivity listens for the UPDATE_STATUS broadcast that registration ends with.
		PushAgent pushAgent = PushAgent.getInstance(this);
		pushAgent.setMessageHandler(new UmengCustomMessageHandler(this));
		pushAgent.setNotificationClickHandler(new UmengActionClickHandler(this));
		// The message and click handlers are set before register is called, so they are in place
		// before registration starts.
		pushAgent.register(new DeviceTokenCallback(this));
	}

	public static void runOnUIThread(Runnable runnable) {
		// Always queues, even on the main thread, so the runnable runs after the current message
		// finishes; posts run in the order they were made.
		uiHandler.post(runnable);
	}

	/** A stored string, "" when none is stored. */
	public static String getPreference(String key) {
		return preferences.getString(key, "");
	}

	public static String getStringPreference(String key, String defValue) {
		// Returns defValue only when the key is absent; a key stored as another type makes
		// SharedPreferences throw ClassCastException.
		return preferences.getString(key, defValue);
	}

	public static void putPreference(String key, String value) {
		// commit writes to disk before returning, on the caller's thread, and its success result
		// is ignored.
		preferences.edit().putString(key, value).commit();
	}

	/** A stored flag, false when none is stored. */
	public static boolean getBPreference(String key) {
		return preferences.getBoolean(key, false);
	}

	/**
	 * Overloaded by value type: a key written here as a boolean must be read with getBPreference,
	 * since the string getters would throw ClassCastException.
	 */
	public static void putPreference(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public static int getIntPreference(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public static void putIntPreference(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
