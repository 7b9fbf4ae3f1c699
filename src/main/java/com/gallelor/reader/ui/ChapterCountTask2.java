/*
 * Reads the stored chapter count for activity.novelId from BookInfoDao, keeps the string in
 * activity.chapterCounts, and posts message 12 to soundHandler carrying the count as an int, or -1
 * when none is stored.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.os.Message;

import com.gallelor.reader.ui.database.BookInfoDao;

class ChapterCountTask2 implements Runnable
{
	final NovelPager_Act activity;
	ChapterCountTask2(final NovelPager_Act novelpagerAct)
	{
		this.activity = novelpagerAct;
	}
	@Override
    public void run() 
    {
        BookInfoDao bookInfoDao = new BookInfoDao(activity);
        
        activity.chapterCounts = bookInfoDao.queryChapterCounts(activity.novelId);
        
        Message msg = new Message();
        Bundle bundle = new Bundle();
        msg.what = 12;//章节总数任务
        if(activity.chapterCounts == null)
        {
            bundle.putInt("chapterCounts", -1);
        }
        else
        {
            // A non-numeric stored value makes parseInt throw, and then no message is sent.
            bundle.putInt("chapterCounts", Integer.parseInt(activity.chapterCounts));
        }
        msg.setData(bundle);
        activity.soundHandler.sendMessage(msg);
    }
}
