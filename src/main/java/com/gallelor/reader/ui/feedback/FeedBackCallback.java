/*
 * Declares a callback that returns two feedback strings and their position.
 */
package com.gallelor.reader.ui.feedback;

public interface FeedBackCallback {
	void feedBack(String content1,String content2,int position);

}
