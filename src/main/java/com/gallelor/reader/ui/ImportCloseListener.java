/*
 * Closes the local file import screen on click, with the backward slide animation set right after
 * finish so it applies to this exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class ImportCloseListener implements View.OnClickListener {
    final Import_Local_File_Act activity;

    ImportCloseListener(Import_Local_File_Act import_Local_File_Act) {
        this.activity = import_Local_File_Act;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
