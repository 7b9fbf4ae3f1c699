/*
 * Holds one background picture entry's text fields with plain accessors. bigpic and isvip can be
 * set but have no getter in this class.
 */
package com.gallelor.reader.ui.bean;

/**
 * A background picture offered in the reader background list: id, title, a small preview, the
 * big picture and whether it is for VIP members only ("isvip").
 */
public class BannerInfo {

	private String id;
	private String title;
	private String smallpic;
	private String bigpic;
	/**
	 * Stored as text; this class does not interpret the flag.
	 */
	private String isvip;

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

	public String getSmallpic() {
		return smallpic;
	}

	public void setSmallpic(String smallpic) {
		this.smallpic = smallpic;
	}

	public void setBigpic(String bigpic) {
		this.bigpic = bigpic;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}
}
