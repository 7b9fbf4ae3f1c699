/*
 * Closes the import screen when it receives the NoticeClose_Local_File_Act_Action broadcast.
 * Before finishing, it sends out a NoticeMoreToBookStoreAction broadcast of its own.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallelor.reader.R;

class ImportFileCloseReceiver extends BroadcastReceiver {
    final Import_Local_File_Act activity;

    ImportFileCloseReceiver(Import_Local_File_Act import_Local_File_Act) {
        this.activity = import_Local_File_Act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored.
        if (intent.getAction().equals("NoticeClose_Local_File_Act_Action")) {
            Intent intent2 = new Intent("NoticeMoreToBookStoreAction");
            this.activity.sendBroadcast(intent2);
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
    }
}
