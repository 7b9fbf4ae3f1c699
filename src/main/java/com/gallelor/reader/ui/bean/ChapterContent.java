/*
 * Holds one bookmark's fields as text, with plain get and set pairs and no checks.
 */
package com.gallelor.reader.ui.bean;

/**
 * A bookmark: the novel, the chapter, the position in the chapter and the text it starts with.
 */
public class ChapterContent {

	private String novelId;
	private String chapterId;
	private String chapterName;
	/**
	 * The position is text, so any comparison or seeking needs the caller to parse it first.
	 */
	private String position;
	/**
	 * The text stored with the bookmark, kept exactly as given.
	 */
	private String content;

	public String getNovelId() {
		return novelId;
	}

	public void setNovelId(String novelId) {
		this.novelId = novelId;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
