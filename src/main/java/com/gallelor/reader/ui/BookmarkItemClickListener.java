/*
 * Handles a tap on a bookmark by sending the chosen position back to the screen that opened the
 * bookmark list. It makes sure the book's cache directory exists, fills the owning activity's
 * intent with the cache path, book identifiers, the bookmark's chapter and position, the chapter
 * count and the serialized novel, then returns it as result code 300 and finishes.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ChapterContent;
import com.gallelor.reader.util.FileStorage;

import java.io.File;
import java.util.List;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkLoadTask task;

    private final List bookmarks;

    BookmarkItemClickListener(BookmarkLoadTask bookmarkLoadTask, List list) {
        task = bookmarkLoadTask;
        bookmarks = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The path is the download root plus "novelcache/" plus the novel id, so a novel id of 42
        // gives a folder ending in "novelcache/42".
        String downloadPath = FileStorage.getInstance().getDownloadFile() + "novelcache/" + task.activity.novelId;
        File bookCacheDir = new File(downloadPath);
        // mkdirs also creates any missing parent folders.
        if (!bookCacheDir.exists()) {
            bookCacheDir.mkdirs();
        }
        String filePath = bookCacheDir + "/";
        task.activity.intent = new Intent(task.activity, NovelPager_Act.class);
        task.activity.intent.putExtra("filePath", filePath);
        task.activity.intent.putExtra("novelId", task.activity.novelId);
        task.activity.intent.putExtra("bookName", task.activity.bookName);
        task.activity.intent.putExtra("chapterId", ((ChapterContent) bookmarks.get(position)).getChapterId());
        // With a known chapter list the extra is the list size as an int; when the list is null or
        // empty it is the string "1".
        if (task.activity.chapters != null && task.activity.chapters.size() > 0) {
            task.activity.intent.putExtra("chapterCounts", task.activity.chapters.size());
        } else {
            task.activity.intent.putExtra("chapterCounts", String.valueOf(1));
        }
        task.activity.intent.putExtra("bookmarkIndex", ((ChapterContent) bookmarks.get(position)).getPosition());
        Bundle bundle = new Bundle();
        bundle.putSerializable("novelObj", task.activity.novel);
        task.activity.intent.putExtras(bundle);
        // The activity that started this screen receives this intent with result code 300.
        task.activity.setResult(300, task.activity.intent);
        task.activity.finish();
        task.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

}
