/*
 * Runs after the user answers an AttentionDialog on the shelf-management screen and splits every
 * book in MyApp.bookBeanList into two groups by its pic value. Server books go to selectedBids and
 * reach deleteBook as one comma-joined id string with type 0. Local novels are marked by
 * "local_novel_default_img", go to selectedPics and are removed through NativeBookDao.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.database.NativeBookDao;
import com.gallelor.reader.ui.dialog.AttentionDialog;

class BatchDeleteConfirmListener
implements AttentionDialog.OnAttentionDialogListener {
    final ManageBookShelf_Act activity;

    BatchDeleteConfirmListener(ManageBookShelf_Act activity) {
        this.activity = activity;
    }

    @Override
    public void backFlag(int flag) {
        int i;
        // Only flag 1 acts; any other value does nothing here.
        if (1 == flag) {
            // Both lists are cleared first so ids from an earlier run are not sent again.
            if (this.activity.selectedBids != null) {
                this.activity.selectedBids.clear();
            }
            if (this.activity.selectedPics != null) {
                this.activity.selectedPics.clear();
            }
            if (MyApp.bookBeanList.size() > 0) {
                for (i = 0; i < MyApp.bookBeanList.size(); ++i) {
                    if ("local_novel_default_img".equals(MyApp.bookBeanList.get(i).getPic())) {
                        this.activity.selectedPics.add(MyApp.bookBeanList.get(i).getBid());
                        continue;
                    }
                    this.activity.selectedBids.add(MyApp.bookBeanList.get(i).getBid());
                }
            }
            if (this.activity.selectedBids.size() > 0) {
                StringBuilder builder = new StringBuilder();
                // For ids "12" and "34" the builder holds "12,34," and dropping the last character
                // leaves "12,34".
                for (i = 0; i < this.activity.selectedBids.size(); ++i) {
                    builder.append((String)this.activity.selectedBids.get(i) + ",");
                }
                builder.substring(0, builder.lastIndexOf(","));
                builder.deleteCharAt(builder.length() - 1);
                this.activity.deleteBook(builder.toString(), 0);
            }
            if (this.activity.selectedPics.size() > 0) {
                for (i = 0; i < this.activity.selectedPics.size(); ++i) {
                	// NativeBookDao is created lazily on first use and kept on the activity.
                	if (this.activity.bookShelfManager == null) {
                        this.activity.bookShelfManager = new NativeBookDao(this.activity);
                    }
                    this.activity.bookShelfManager.deleteByBatch(this.activity.selectedPics);
                }
                // DeleteBookCallback runs the same reload, broadcast and handler message 1 for
                // type 0 once the server replies.
                this.activity.loadBooks();
                this.activity.sendRefreshBroadcast();
                this.activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
