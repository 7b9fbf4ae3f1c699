/*
 * Holds one category's fields as text with plain accessors. No tree is built here from pid.
 */
package com.gallelor.reader.ui.bean;

/**
 * A book category: id, parent id (pid), name, picture and number of books.
 */
public class CategoryInfo {

	private String id;
	/**
	 * pid has a setter but no getter in this class.
	 */
	private String pid;
	private String catename;
	private String pic;
	/**
	 * The count is held as text, so callers parse it when they need a number.
	 */
	private String book_count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCatename() {
		return catename;
	}

	public void setCatename(String catename) {
		this.catename = catename;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getBook_count() {
		return book_count;
	}

	public void setBook_count(String book_count) {
		this.book_count = book_count;
	}
}
