/*
 * Two strings written through setters; nothing here formats or checks the link or the time.
 */
package com.gallelor.reader.ui.bean;

/**
 * The share link of a book and when it was shared.
 */
public class SharedNovel {

	private String sharedUrl;
	private String sharedTime;

	public void setSharedUrl(String sharedUrl) {
		this.sharedUrl = sharedUrl;
	}

	public void setSharedTime(String sharedTime) {
		this.sharedTime = sharedTime;
	}
}
