/*
 * Holds one purchased chapter's record: the book and chapter ids, title, fee, time added and a
 * chapter count. Everything except the count is kept as an unparsed String.
 */
package com.gallelor.reader.ui.bean;

public class ChapterBuyInfo {

	private String bookId;
	private String bookName;
	private String chapterId;
	private String title;
	private String fee; // 价格
	private String addTime;
	/**
	 * chapterCount is a boxed Integer, so it is null until set. getChapter_count() then returns
	 * null, and unboxing that into an int throws NullPointerException.
	 */
	private Integer chapterCount;

	/**
	 * Accessor names (bid, bookname, chaptid, addtime, chapter_count) differ from the field names,
	 * so mapping by accessor name must use the accessor spelling.
	 */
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

	public String getChaptid() {
		return chapterId;
	}

	public void setChaptid(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getAddtime() {
		return addTime;
	}

	public void setAddtime(String addTime) {
		this.addTime = addTime;
	}

	public Integer getChapter_count() {
		return chapterCount;
	}

	public void setChapter_count(Integer chapterCount) {
		this.chapterCount = chapterCount;
	}

}
