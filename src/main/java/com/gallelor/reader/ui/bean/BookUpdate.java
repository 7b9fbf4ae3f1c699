/*
 * Carries a book id, a changed chapter count and a time, all as text, read through getters only.
 */
package com.gallelor.reader.ui.bean;

/**
 * A new chapter count for a shelf book, applied to the book tables in one batch.
 */
public class BookUpdate {

	/**
	 * No setters exist, so these fields stay null unless they are filled by reflection.
	 */
	private String bookId;
	private String chapterCountChanged;
	private String dateTime;

	public String getBookId() {
		return bookId;
	}

	public String getChapterCountChanged() {
		return chapterCountChanged;
	}

	public String getDateTime() {
		return dateTime;
	}
}
