/*
 * Holds one entry of a reading history: the novel's id, name, author, cover, intro, a read-history
 * string, a chapter-count string and a date-time string. Values are stored exactly as passed, with
 * no parsing or validation.
 */
package com.gallelor.reader.ui.bean;

public class ReadHistory {


	/**
	 * The novel id is a boxed Integer here, while most other beans hold ids as Strings. Copying an
	 * id from those beans needs an explicit parse, and a null id unboxed into an int throws
	 * NullPointerException.
	 */
	private Integer novelId;
	private String novelName;
	private String authorName;
	private String novelCover;
	private String novelIntro;
	private String readHistory;
	private String chapterCounts;
	private String dateTime;
	
	/**
	 * Leaves every field null, so getters return null until the matching setter or the full
	 * constructor supplies a value.
	 */
	public ReadHistory() {
		super();
	}
	/**
	 * Arguments are assigned in declaration order. Six adjacent String parameters mean that
	 * swapping, say, novelCover and novelIntro still compiles but stores each value in the other
	 * field.
	 */
	public ReadHistory(Integer novelId, String novelName, String authorName,
			String novelCover, String novelIntro, String readHistory,
			String chapterCounts, String dateTime) {
		super();
		this.novelId = novelId;
		this.novelName = novelName;
		this.authorName = authorName;
		this.novelCover = novelCover;
		this.novelIntro = novelIntro;
		this.readHistory = readHistory;
		this.chapterCounts = chapterCounts;
		this.dateTime = dateTime;
	}
	public Integer getNovelId() {
		return novelId;
	}
	public void setNovelId(Integer novelId) {
		this.novelId = novelId;
	}
	public String getNovelName() {
		return novelName;
	}
	public void setNovelName(String novelName) {
		this.novelName = novelName;
	}
	public String getAuthorName() {
		return authorName;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	public String getNovelCover() {
		return novelCover;
	}
	public void setNovelCover(String novelCover) {
		this.novelCover = novelCover;
	}
	public String getNovelIntro() {
		return novelIntro;
	}
	public void setNovelIntro(String novelIntro) {
		this.novelIntro = novelIntro;
	}
	public String getReadHistory() {
		return readHistory;
	}
	public void setReadHistory(String readHistory) {
		this.readHistory = readHistory;
	}
	public String getChapterCounts() {
		return chapterCounts;
	}
	public void setChapterCounts(String chapterCounts) {
		this.chapterCounts = chapterCounts;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	
	
	
}
