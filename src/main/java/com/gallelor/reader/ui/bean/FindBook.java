/*
 * Carries one book entry as six strings, each reached only through its getter and setter. Nothing
 * is parsed or checked, so the size and finish values are still text for whoever reads them.
 */
package com.gallelor.reader.ui.bean;

/**
 * A book card of the discovery page. Filled by fastjson from the server list, so the accessors
 * follow its keys.
 */
public class FindBook {

	/**
	 * All fields start null and stay null until their setters run.
	 */
	private String id;
	private String bookname;
	private String cover;
	private String wname;
	private String size;
	private String finish;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getWname() {
		return wname;
	}

	public void setWname(String wname) {
		this.wname = wname;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}
}
