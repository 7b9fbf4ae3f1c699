/*
 * Navigates the import browser when a row of type 1 is tapped. It moves currentDir into the named
 * folder, or to its parent for "..", then rescans it and shows the new path. Other row types do
 * nothing here.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.bean.LocalFileInfo;

import java.io.File;

class ImportFileItemClickListener implements AdapterView.OnItemClickListener {
    final Import_Local_File_Act activity;

    ImportFileItemClickListener(Import_Local_File_Act import_Local_File_Act) {
        this.activity = import_Local_File_Act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (((LocalFileInfo) this.activity.fileInfos.get(position)).type == 1) {
            String filePath;
            String fileName = ((LocalFileInfo) this.activity.fileInfos.get(position)).fileName;
            if (fileName.equals("..")) {
                filePath = this.activity.currentDir.getParent();
            } else {
                // For example, with currentDir /sdcard and name Books the path is /sdcard/Books/;
                // File drops the trailing slash for currentDir, while the label shows it.
                filePath = this.activity.currentDir.getPath() + "/" + fileName + "/";
            }
            this.activity.currentDir = new File(filePath);
            this.activity.scanDirectory(this.activity.currentDir);
            this.activity.pathTextView.setText(filePath);
        }
    }
}
