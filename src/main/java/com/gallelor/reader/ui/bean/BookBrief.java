/*
 * Holds a book's id, name and cover picture as plain strings. The accessors are named bid,
 * bookname and pic rather than after the fields, so any mapping by accessor name uses those names.
 */
package com.gallelor.reader.ui.bean;

// 书的简介
public class BookBrief {

	private String bookId;
	private String bookName;
	private String coverPic;

	public String getBid() {
		return bookId;
	}

	public void setBid(String bookId) {
		this.bookId = bookId;
	}

	public String getBookname() {
		return bookName;
	}

	public void setBookname(String bookName) {
		this.bookName = bookName;
	}

	public String getPic() {
		return coverPic;
	}

	public void setPic(String coverPic) {
		this.coverPic = coverPic;
	}

}
