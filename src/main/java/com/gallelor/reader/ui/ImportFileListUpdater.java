/*
 * Adds two file lists to the import screen in order, first then second. It then sends message 5 so
 * the handler refreshes the adapter on its own thread rather than the one running this.
 */
package com.gallelor.reader.ui;

import android.os.Message;

import java.util.List;

class ImportFileListUpdater implements Runnable {
    final Import_Local_File_Act activity;
    private final List firstList;
    private final List secondList;

    ImportFileListUpdater(Import_Local_File_Act import_Local_File_Act, List list1, List list2) {
        this.activity = import_Local_File_Act;
        this.firstList = list1;
        this.secondList = list2;
    }

    @Override
    public void run() {
        this.activity.sortAndAddFiles(this.firstList);
        this.activity.sortAndAddFiles(this.secondList);
        Message msg = Message.obtain();
        msg.what = 5;
        this.activity.handler.sendMessage(msg);
    }
}
