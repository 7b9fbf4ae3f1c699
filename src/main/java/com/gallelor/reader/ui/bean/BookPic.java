package com.gallelor.reader.ui.bean;

/**
 * A book cover in the reading-card book grid: bid and pic, as in BookBrief.
 */
public class BookPic extends BookBrief {
}
