/*
 * Decides what a tap on a directory chapter does. A chapter opens directly when it is free,
 * already bought, or the activity's authorName is "1". Otherwise the tap leads to one of three
 * purchase screens, chosen from the activity's summary, isBought and authorName values.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.Buy_all_Activity;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.PurchaseInfo;

/**
 * 目录界面列表项的点击事件监听器
 */
class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    final Novel_Directory_Act activity;

    DirectoryItemClickListener(Novel_Directory_Act novelDirectory_Act) {
        activity = novelDirectory_Act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // authorName holds the "bu" value stored by DirectoryLoadCallback. Example: free "0" with
        // buy "1" opens the chapter, while free "0", buy "0" and authorName "0" go on to the
        // purchase checks.
        if (((PurchaseInfo) activity.chapters.get(position)).getIsfree().equals("1")
                || "1".equals(((PurchaseInfo) activity.chapters.get(position)).getBuy())
                || activity.authorName.equals("1")) {
            activity.openChapter(((PurchaseInfo) activity.chapters.get(position)).getId());
        } else {
            // Summary "3" goes to the whole-book purchase screen, with the book's name, cover,
            // intro and chapter count.
            if ("3".equals(activity.summary)) {
                Intent intent = new Intent(activity, Buy_Pandect_Act.class);
                intent.putExtra("novelId", activity.bookId);// 小说id
                intent.putExtra("title", "书籍下载");
                intent.putExtra("chapterCounts", activity.chapterNum);
                intent.putExtra("bookName", activity.novelName);
                intent.putExtra("cover", activity.coverUrl);
                intent.putExtra("authorname", activity.currentChapter);
                intent.putExtra("novelintro", activity.intro);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            } else if (activity.isBought.equals("1")&&activity.authorName.equals("0")){
                Intent intent = new Intent(activity,Buy_all_Activity.class);
                intent.putExtra("bid",activity.bookId);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            } else {
                // Any other case opens the per-chapter purchase list at the tapped chapter.
                Intent buyIntent = new Intent(activity, BuyList_Act.class);
                buyIntent.putExtra("novelId", activity.bookId);// 小说id
                buyIntent.putExtra("bookName", activity.novelName);
                buyIntent.putExtra("chapterId", ((PurchaseInfo) activity.chapters.get(position)).getId());// 章节id
                buyIntent.putExtra("chapterCounts", activity.chapterNum);
                activity.startActivity(buyIntent);
                activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            }
        }
    }
}
