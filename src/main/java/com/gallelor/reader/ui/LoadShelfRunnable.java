/*
 * Rebuilds selectedBooks, the list the shelf-management grid shows. Books stored in BookDao with
 * type 2 come first, then the activity's bookList of local novels, and both are converted to
 * BookDetail. Finally it sends message 1 to the activity's handler so the grid is redrawn.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.bean.BookDetail2;
import com.gallelor.reader.ui.database.BookDao;

class LoadShelfRunnable implements Runnable {
	final ManageBookShelf_Act activity;

	LoadShelfRunnable(ManageBookShelf_Act activity) {
		this.activity = activity;
	}

	public void run() {
		int i;
		// Clearing first keeps a reload from duplicating entries.
		if (this.activity.selectedBooks != null) {
			this.activity.selectedBooks.clear();
		}
		if (this.activity.bookManager == null) {
			this.activity.bookManager = new BookDao(this.activity);
		}
		// cachedBooks is replaced on each run, and its entries are cast to BookDetail2 below.
		this.activity.cachedBooks = this.activity.bookManager.queryAllByType(2);
		if (this.activity.cachedBooks.size() > 0) {
			for (i = 0; i < this.activity.cachedBooks.size(); i++) {
				BookDetail bean = new BookDetail();
				bean.setBid(((BookDetail2) this.activity.cachedBooks.get(i))
						.getNovelId());
				bean
						.setBookname(((BookDetail2) this.activity.cachedBooks
								.get(i)).getNovelName());
				bean
						.setChapterCount(((BookDetail2) this.activity.cachedBooks
								.get(i)).getNovelChapterCount());
				bean
						.setIntro(((BookDetail2) this.activity.cachedBooks
								.get(i)).getNovelIntro());
				bean.setPic(((BookDetail2) this.activity.cachedBooks.get(i))
						.getCover());
				bean.setWname(((BookDetail2) this.activity.cachedBooks.get(i))
						.getAuthorName());
				bean
						.setCate_id(((BookDetail2) this.activity.cachedBooks
								.get(i)).getCate_id());
				bean
						.setFirst_chapter_id(((BookDetail2) this.activity.cachedBooks
								.get(i)).getFirstChapterId());
				this.activity.selectedBooks.add(bean);
			}
		}
		this.activity.initImageOptions();
		if (this.activity.bookList.size() > 0) {
			for (i = 0; i < this.activity.bookList.size(); i++) {
				BookDetail bean = new BookDetail();
				bean.setBid(this.activity.bookList.get(i).getNovelId());
				bean.setBookname(this.activity.bookList.get(i).getNovelName());
				bean.setChapterCount(this.activity.bookList.get(i)
						.getNovelChapterCount());
				// Local books take the short intro rather than a full one.
				bean.setIntro(this.activity.bookList.get(i)
						.getNovelintroShort());
				// Local novels get no cover, author or category. This fixed pic value is the
				// marker that the other listeners check before deleting or skipping a book
				// locally.
				bean.setPic("local_novel_default_img");
				bean.setFirst_chapter_id(this.activity.bookList.get(i)
						.getFirstChapterId());
				this.activity.selectedBooks.add(bean);
			}
		}
		// Message 1 is the what value that ShelfRefreshHandler turns into an adapter build or
		// refresh.
		this.activity.handler.sendEmptyMessage(1);
	}
}
