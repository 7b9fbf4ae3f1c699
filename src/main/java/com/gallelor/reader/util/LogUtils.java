/*
 * Static logging helpers keyed by a class. dispatchLog sends a message to android.util.Log at the
 * level named by one character, using the class's full name as the tag.
 */
package com.gallelor.reader.util;

import android.util.Log;

public class LogUtils {

    private static int logLevel = 3550;

	public static void log(Class<?> clazz, String msg)
	{
		// Uses the 'i' level.
		log('i', clazz, msg);
	}

	public static void logToFile(String msg)
	{

	}

	public static void log(char loglevel, Class<?> clazz, String msg) {
    }
    /**
     * Characters other than 'i', 'w', 'e' and 'd' fall through the switch and log nothing.
     */
    static void dispatchLog(char loglevel, Class<?> clazz, String msg)
    {
        switch (loglevel)
        {
        case 'i':
            Log.i(clazz.getName(), msg);
            break;
        case 'w':
            Log.w(clazz.getName(), msg);
            break;
        case 'e':
            Log.e(clazz.getName(), msg);
            break;
        case 'd':
            Log.d(clazz.getName(), msg);
            break;
        }
    }
}
