/*
 * Click handler attached to each file checkbox in LocalFileAdapter. It copies the box's new
 * checked state into the adapter's shared selectedItems map and addedFiles list. The row position
 * is captured when the handler is created, so the map entry follows that position rather than the
 * file.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.gallelor.reader.ui.bean.LocalFileInfo;

class FileCheckListener implements View.OnClickListener {
    private final LocalFileInfo fileInfo;
    private final int position;
    final LocalFileAdapter adapter;

    FileCheckListener(LocalFileAdapter adapter, int position, LocalFileInfo fileInfo) {
        this.adapter = adapter;
        this.position = position;
        this.fileInfo = fileInfo;
    }

    /**
     * Runs after the CheckBox has toggled, so isChecked gives the new state. Unchecking removes
     * the first entry in addedFiles that equals fileInfo.
     */
    public void onClick(View v) {
        CheckBox cbSelectFile = (CheckBox) v;
        if (cbSelectFile.isChecked()) {
            adapter.selectedItems.put(position, true);
            adapter.addedFiles.add(fileInfo);
        } else {
            adapter.selectedItems.put(position, false);
            adapter.addedFiles.remove(fileInfo);
        }
    }
}
