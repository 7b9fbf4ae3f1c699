/*
 * Holds one chapter row as nine strings set through setters. No value is parsed, so price, the
 * free and bought flags and pubtime stay text, and callers compare or convert them. Every field is
 * null until it is set.
 */
package com.gallelor.reader.ui.bean;

/**
 * A directory entry of a book: chapter id, title, price, free and bought flags, size and time.
 */
public class PurchaseInfo {

	private String id;
	private String title;
	private String size;
	private String sort;
	/**
	 * isfree, buy and price are text, so any test on them is a string comparison, and the caller
	 * must handle the null left by a value that was never set.
	 */
	private String isfree;
	private String price;
	private String buy;
	private String bu;
	private String pubtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuy() {
		return buy;
	}

	public void setBuy(String buy) {
		this.buy = buy;
	}

	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}
}
