/*
 * Toggles the file scan from one button. While scanning, a click sets scanCancelled and resets the
 * label without stopping the thread. Otherwise it clears pendingFiles, marks the scan running and
 * starts a new thread running ImportScanRunnable.
 */
package com.gallelor.reader.ui;

import android.view.View;

class ImportScanToggleListener implements View.OnClickListener {
    final Import_Local_File_Act activity;

    ImportScanToggleListener(Import_Local_File_Act import_Local_File_Act) {
        this.activity = import_Local_File_Act;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isScanning) {
            this.activity.scanButton.setText("扫描");
            this.activity.scanCancelled = true;
            this.activity.isScanning = false;
            return;
        }
        // A cancelled thread that hasn't ended yet blocks a new start, so two scan threads are not
        // started side by side.
        if (this.activity.scanThread != null && this.activity.scanThread.isAlive()) {
            return;
        }
        this.activity.pendingFiles.clear();
        this.activity.scanCancelled = false;
        this.activity.isScanning = true;
        this.activity.scanButton.setText("扫描中");
        this.activity.scanThread = new Thread(new ImportScanRunnable(this));
        this.activity.scanThread.start();
    }
}
