/*
 * Declares a callback that returns a date string, a position and a second index.
 */
package com.gallelor.reader.ui.feedback;

public interface FeedBackDateCallback {
	void feedBackDate(String date,int position,int second);
}
