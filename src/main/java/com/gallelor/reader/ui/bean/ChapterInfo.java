/*
 * Holds one chapter's data with plain accessors. It is Serializable, so the whole object can go
 * into a Bundle or an Intent extra.
 */
package com.gallelor.reader.ui.bean;

import java.io.Serializable;

/**
 * A chapter of a book in the directory, the buy lists and the reader. Ids, sort, flags and price are
 * numbers; point and originalPrice are text.
 */
public class ChapterInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer fields are null when never set, and unboxing such a getter result into an int
	 * throws NullPointerException.
	 */
	private Integer chapterId;
	private Integer sort;
	private String title;
	private String chapterName;
	/**
	 * A primitive long, so it is 0 rather than null when never set.
	 */
	private long chapterPos;
	private String chapterDate;
	private String chapterIntro;
	/**
	 * Has a setter only, and like the other boxed fields it can be null.
	 */
	private Boolean localNovel;
	private Integer isVip;
	private Integer isLock;
	/**
	 * isfree and buy are text flags, unlike the Integer fields isVip and isLock.
	 */
	private String isfree;
	private String buy;
	/**
	 * price is an Integer while point and originalPrice are text, so comparing them needs parsing.
	 */
	private Integer price;
	private String point;
	private String originalPrice;

	public Integer getChapterId() {
		return chapterId;
	}

	public void setChapterId(Integer chapterId) {
		this.chapterId = chapterId;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public long getChapterPos() {
		return chapterPos;
	}

	public void setChapterPos(long chapterPos) {
		this.chapterPos = chapterPos;
	}

	public void setChapterDate(String chapterDate) {
		this.chapterDate = chapterDate;
	}

	public void setChapterIntro(String chapterIntro) {
		this.chapterIntro = chapterIntro;
	}

	public void setLocalNovel(Boolean localNovel) {
		this.localNovel = localNovel;
	}

	public Integer getIsVip() {
		return isVip;
	}

	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
	}

	public Integer getIsLock() {
		return isLock;
	}

	public void setIsLock(Integer isLock) {
		this.isLock = isLock;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public String getBuy() {
		return buy;
	}

	public void setBuy(String buy) {
		this.buy = buy;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
}
