/*
 * Body of the scan thread. It first asks the handler, with message 3, to clear the list, then
 * scans from currentPath on this thread, passing true to scanFiles.
 */
package com.gallelor.reader.ui;

import android.os.Message;

import java.io.File;

class ImportScanRunnable implements Runnable {
    final ImportScanToggleListener listener;

    ImportScanRunnable(ImportScanToggleListener importScanToggleListener) {
        this.listener = importScanToggleListener;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 3;
        this.listener.activity.handler.sendMessage(msg);
        this.listener.activity.scanFiles(new File(this.listener.activity.currentPath), true);
    }
}
