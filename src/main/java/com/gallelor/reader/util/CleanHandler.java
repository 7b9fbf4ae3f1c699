/*
 * Receives messages from the cache-clearing thread but handles no message code.
 */
package com.gallelor.reader.util;

import android.os.Handler;
import android.os.Message;

class CleanHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		}
	}
}
