/*
 * Adds a book's many extra fields on top of BookBrief's bid, bookname and pic. Every member is a
 * plain get or set with no checks or conversion.
 */
package com.gallelor.reader.ui.bean;

/**
 * A book as the lists, the shelf and the detail screens show it. bid, bookname and pic come from
 * BookBrief. Values are kept as the server sends them, as text, except isShowRightImg (1 shows the
 * badge at the right of the cover) and limitTime (when a time-limited offer ends, in epoch
 * milliseconds).
 */
public class BookDetail extends BookBrief {

	/**
	 * This field is separate from BookBrief's bid, and setting one does not change the other.
	 */
	private String book_id;
	private String cat_id;
	/**
	 * cat_id and cate_id are independent fields, each with its own accessors.
	 */
	private String cate_id;
	private String cate_name;
	private String chapterCount;
	private String first_chapter_id;
	private String hits;
	private String intro;
	/**
	 * As an int it is 0 when never set, not 1.
	 */
	private int isShowRightImg;
	private String isfinish;
	private String isvip;
	/**
	 * It is 0 when never set, which as epoch milliseconds lies long before any current time.
	 */
	private long limitTime;
	private String limit_time_price;
	private String price;
	private String price_new;
	/**
	 * readPosition and readProgress are kept as text, so callers must parse them before any
	 * arithmetic.
	 */
	private String readPosition;
	private String readProgress;
	private String size;
	private String total_fee;
	private String wid;
	private String wname;
	/**
	 * This field is separate from BookBrief's bookname. BookGridAdapter shows this one under the
	 * cover.
	 */
	private String book_name;
	/**
	 * BookGridAdapter loads this URL as the cover, and shows the placeholder when it is null or
	 * empty.
	 */
	private String catory_pic;
	/**
	 * This field is separate from readProgress and has a setter only.
	 */
	private String readProcess;

	public String getBook_id() {
		return book_id;
	}

	public void setBook_id(String book_id) {
		this.book_id = book_id;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getChapterCount() {
		return chapterCount;
	}

	public void setChapterCount(String chapterCount) {
		this.chapterCount = chapterCount;
	}

	public String getFirst_chapter_id() {
		return first_chapter_id;
	}

	public void setFirst_chapter_id(String first_chapter_id) {
		this.first_chapter_id = first_chapter_id;
	}

	public String getHits() {
		return hits;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getIsShowRightImg() {
		return isShowRightImg;
	}

	public void setIsShowRightImg(int isShowRightImg) {
		this.isShowRightImg = isShowRightImg;
	}

	public String getIsfinish() {
		return isfinish;
	}

	public void setIsfinish(String isfinish) {
		this.isfinish = isfinish;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	public long getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(long limitTime) {
		this.limitTime = limitTime;
	}

	public String getLimit_time_price() {
		return limit_time_price;
	}

	public void setLimit_time_price(String limit_time_price) {
		this.limit_time_price = limit_time_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice_new() {
		return price_new;
	}

	public void setPrice_new(String price_new) {
		this.price_new = price_new;
	}

	public String getReadPosition() {
		return readPosition;
	}

	public void setReadPosition(String readPosition) {
		this.readPosition = readPosition;
	}

	public String getReadProgress() {
		return readProgress;
	}

	public void setReadProgress(String readProgress) {
		this.readProgress = readProgress;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public String getWname() {
		return wname;
	}

	public void setWname(String wname) {
		this.wname = wname;
	}

	public String getBook_name() {
		return book_name;
	}

	public void setBook_name(String book_name) {
		this.book_name = book_name;
	}

	public String getCatory_pic() {
		return catory_pic;
	}

	public void setCatory_pic(String catory_pic) {
		this.catory_pic = catory_pic;
	}

	public void setReadProcess(String readProcess) {
		this.readProcess = readProcess;
	}
}
