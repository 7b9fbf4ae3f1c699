/*
 * Adds pid, bid and bookname to CommentInfo's fields, and stays Serializable through its parent.
 */
package com.gallelor.reader.ui.bean;

/**
 * A comment the user wrote (the fields of CommentInfo), with the book it is on.
 */
public class CommentInfo2 extends CommentInfo {

	private String pid;
	/**
	 * bid is separate from the inherited bookId, and bookname is separate from bookName.
	 */
	private String bid;
	private String bookname;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}
}
