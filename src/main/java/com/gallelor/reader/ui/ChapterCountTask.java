/*
 * Runnable that reads the chapter list of the local file through pageFactory into the activity's
 * bookmarkList. It then notifies soundHandler with a message whose what is 13 and whose
 * chapterCounts is 1. It does nothing while pageFactory is still null.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.os.Message;

class ChapterCountTask implements Runnable {
    final NovelPager_Act activity;

    ChapterCountTask(NovelPager_Act novelPager_Act) {
        this.activity = novelPager_Act;
    }

    public void run() {
        if (this.activity.pageFactory != null) {
            this.activity.bookmarkList = this.activity.pageFactory.getChapterFromLocalFile();
            Message msg = Message.obtain();
            msg.what = 13;
            Bundle bundle = new Bundle();
            bundle.putInt("chapterCounts", 1);
            msg.setData(bundle);
            this.activity.soundHandler.sendMessage(msg);
        }
    }
}
