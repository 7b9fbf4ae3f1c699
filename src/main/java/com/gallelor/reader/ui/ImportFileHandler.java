/*
 * Applies scan and browse results to the import screen's file list on its looper's thread, keyed
 * on msg.what. 1 shows a path from the message data, 3 empties the list, 4 loads a scan's files
 * and ends the scanning state, and 5 only refreshes the list. Each list-changing branch creates
 * the LocalFileAdapter on first use and otherwise reinitialises it with the current fileInfos,
 * keeping adapter and list in step.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.os.Message;

import com.gallelor.reader.ui.adapter.LocalFileAdapter;
import com.gallelor.reader.util.LocalFileSorter;

import java.io.File;
import java.util.List;

class ImportFileHandler extends Handler {
    final Import_Local_File_Act activity;

    ImportFileHandler(Import_Local_File_Act import_Local_File_Act) {
        this.activity = import_Local_File_Act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Both the data bundle and its filePath may be absent; then the path label keeps its
            // old text.
            if (msg.getData() != null) {
                String filePath = msg.getData().getString("filePath");
                if (filePath != null) {
                    this.activity.pathTextView.setText(filePath);
                }
            }
        } else if (msg.what == 3) {
            // Sent from the scan thread before scanning starts, so the old entries vanish while
            // the scan runs.
            this.activity.fileInfos.clear();
            if (this.activity.fileAdapter == null) {
                this.activity.fileAdapter = new LocalFileAdapter(this.activity, this.activity.selectedItems, this.activity.shelfPaths, this.activity.fileInfos);
                this.activity.fileListView.setAdapter(this.activity.fileAdapter);
            } else {
                this.activity.fileAdapter.reInit(this.activity.fileInfos);
                this.activity.fileAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 4) {
            // The scan's files replace what is shown, a folder opened during the scan too.
            this.activity.fileInfos.clear();
            if (msg.obj != null) {
                this.activity.sortAndAddFiles((List<File>) msg.obj);
            }
            if (this.activity.fileInfos.size() > 0) {
                // The sort result is assigned back to fileInfos and may be a new list, so reInit
                // below hands the adapter whichever list is now current.
                this.activity.fileInfos = LocalFileSorter.BubbleSort(this.activity.fileInfos);
            }
            if (this.activity.fileAdapter == null) {
                this.activity.fileAdapter = new LocalFileAdapter(this.activity, this.activity.selectedItems, this.activity.shelfPaths, this.activity.fileInfos);
                this.activity.fileListView.setAdapter(this.activity.fileAdapter);
            } else {
                this.activity.fileAdapter.reInit(this.activity.fileInfos);
                this.activity.fileAdapter.notifyDataSetChanged();
            }
            // Resetting isScanning and the button label here lets the next click start a new scan.
            this.activity.isScanning = false;
            this.activity.scanButton.setText("扫描");
            // Tips are shown only to an activity that isn't finishing, and any exception while
            // showing them is printed rather than escaping handleMessage.
            if (!this.activity.isFinishing()) {
                try {
                    this.activity.showScanTipsIfFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msg.what == 5) {
            if (this.activity.fileAdapter == null) {
                this.activity.fileAdapter = new LocalFileAdapter(this.activity, this.activity.selectedItems, this.activity.shelfPaths, this.activity.fileInfos);
                this.activity.fileListView.setAdapter(this.activity.fileAdapter);
            } else {
                this.activity.fileAdapter.reInit(this.activity.fileInfos);
                this.activity.fileAdapter.notifyDataSetChanged();
            }
        }
    }
}
