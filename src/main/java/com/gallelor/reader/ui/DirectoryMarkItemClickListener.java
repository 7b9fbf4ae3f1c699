/*
 * Handles a tap in the chapter list of the directory-and-bookmark screen. A chapter whose id is
 * "Flag" clears the list and stops. Otherwise the chapter opens when it is free, bought, or
 * requestTag is "1". If not, the tap goes to the whole-book purchase screen, the bundle screen or
 * the per-chapter purchase list, chosen from bookType, isBought and requestTag.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.Buy_all_Activity;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.PurchaseInfo;

class DirectoryMarkItemClickListener implements AdapterView.OnItemClickListener {
    final Novel_Directory_Mark_Act activity;

    DirectoryMarkItemClickListener(Novel_Directory_Mark_Act novelDirectoryMarkAct) {
        activity = novelDirectoryMarkAct;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String isFlag = ((PurchaseInfo) activity.chapters.get(position))
                .getId();
        // An entry whose id is the literal "Flag" empties activity.chapters and opens nothing.
        if ("Flag".equals(isFlag)) {
            if (activity.chapters != null) {
                activity.chapters.clear();
            }
            return;
        }
        // Example: free "1" opens the chapter whatever buy is, while free "0" with buy "0" and
        // requestTag "0" go on to the purchase checks.
        if (((PurchaseInfo) activity.chapters.get(position)).getIsfree().equals("1")
                || "1".equals(((PurchaseInfo) activity.chapters.get(position)).getBuy())
                || "1".equals(activity.requestTag)) {
            // The id string is parsed to an integer, and false is passed as openChapter's second
            // argument.
            activity.openChapter(Integer.valueOf(((PurchaseInfo) activity.chapters.get(position)).getId()), false);
        } else {
            // bookType "3" opens the whole-book purchase screen with the book's name, cover,
            // author, intro and chapter count.
            if ("3".equals(activity.bookType)) {
                Intent intent = new Intent(activity, Buy_Pandect_Act.class);
                intent.putExtra("novelId", activity.novelId);// 小说id
                intent.putExtra("title", "书籍下载");
                intent.putExtra("chapterCounts", activity.chapterCounts);
                intent.putExtra("bookName", activity.bookName);
                intent.putExtra("cover", activity.novelCover);
                intent.putExtra("authorname", activity.authorName);
                intent.putExtra("novelintro", activity.novelIntro);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            } else if (activity.isBought.equals("1") && activity.requestTag.equals("0")) {
                Intent bundleIntent = new Intent(activity, Buy_all_Activity.class);
                bundleIntent.putExtra("bid", activity.novelId);
                activity.startActivity(bundleIntent);
                activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            } else {
                // Any remaining case opens the per-chapter purchase list at the tapped chapter.
                Intent buyIntent = new Intent(activity, BuyList_Act.class);
                buyIntent.putExtra("novelId", activity.novelId);// 小说id
                buyIntent.putExtra("bookName", activity.bookName);
                buyIntent.putExtra("chapterId",
                        ((PurchaseInfo) activity.chapters.get(position)).getId());// 章节id
                buyIntent.putExtra("chapterCounts", activity.chapterCounts);
                activity.startActivity(buyIntent);
                activity.overridePendingTransition(R.anim.tran_next_in,
                        R.anim.tran_next_out);
            }
        }
    }
}
