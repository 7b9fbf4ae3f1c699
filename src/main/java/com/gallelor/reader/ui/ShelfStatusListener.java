/*
 * Reacts to the collect dialog's result. A value of 1 switches the detail screen's icon to
 * collected and tells the activity to refresh the bookshelf; 0 and every other value change
 * nothing.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.CollectDialog;

/**
 * 书架状态处理回调
 */
class ShelfStatusListener implements CollectDialog.CollectListener {
    final Novel_Detail_Act activity;

    ShelfStatusListener(Novel_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void backFlag(int collect) {
        if (collect == 0) {

        } else if (1 == collect) {
            activity.collectionIv.setImageResource(R.drawable.book_collectioned_iv);
            activity.notifyBookshelfRefresh();
        }
    }
}
