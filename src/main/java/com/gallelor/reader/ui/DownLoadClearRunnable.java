/*
 * Calls UserInfoDao.deleteAll with the activity as context, on whichever thread runs this
 * Runnable.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.database.UserInfoDao;

class DownLoadClearRunnable implements Runnable {
    final DownLoad_Act activity;

    DownLoadClearRunnable(DownLoad_Act activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new UserInfoDao(this.activity).deleteAll();
    }
}
