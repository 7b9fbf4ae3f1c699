/*
 * Runnable that, when run, creates a UserInfoDao for the activity and calls its deleteAll.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.database.UserInfoDao;

class ClearChapterCacheTask implements Runnable {
    final Order_Chapter_Act activity;
    ClearChapterCacheTask(Order_Chapter_Act activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        UserInfoDao dao=new UserInfoDao(activity);
        dao.deleteAll();
    }
}
