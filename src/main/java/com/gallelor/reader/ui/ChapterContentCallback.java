/*
 * Handles the HTTP response for one chapter's text. It clears the activity's pending request
 * handle, then either sends an unreadable chapter to UnReadable_Act or writes the title and body
 * to a cache file under novelcache/<novelId>/. For a foreground load (isPreload false) it makes
 * that chapter current and opens the cached file at pageIndex. It then issues a further load with
 * preload set, which comes back through a new instance of this class. On failure a foreground load
 * shows an error page with a refresh button, while a preload fails quietly.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONObject;

/** 获取章节内容的回调 */
class ChapterContentCallback extends RequestCallBack<String> {
    /**
     * The chapter the request asked for; it names the cache file and becomes currentChapterId on
     * foreground loads.
     */
    private final int chapterId;
    /**
     * True when the text is only fetched into the cache and the reading view is left alone.
     */
    private final boolean isPreload;
    /**
     * True during speech playback; the chained preload then targets the next chapter, and the skip
     * count is kept.
     */
    private final boolean isAutoPlay;
    /**
     * Page to open within the chapter once it is cached.
     */
    private final int pageIndex;
    final NovelPager_Act activity;

    ChapterContentCallback(NovelPager_Act activity2, int i, boolean z, boolean z2, int i2) {
        this.activity = activity2;
        this.chapterId = i;
        this.isPreload = z;
        this.isAutoPlay = z2;
        this.pageIndex = i2;
    }

    public void onStart() {
        super.onStart();
        // Hides the refresh button so it does not stay visible while a retry is in flight.
        this.activity.contentRefreshBt.setVisibility(View.GONE);
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println("小说内容-lld-" + responseInfo.result.toString());
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        // Cleared so the activity sees no request outstanding, whatever the response holds.
        this.activity.contentHttpHandler = null;
        try {
            int i;
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // 754：章节不可读，转到不可读页面
            if (jsonObject.has("code") && jsonObject.getString("code").equals("754")) {
                // Looks up the requested chapter's title in the loaded list for the unreadable
                // screen. If several entries share the id the last one wins, and with no match
                // itemChapterId keeps its earlier value.
                for (i = 0; i < this.activity.chapterList.size(); i++) {
                    if (this.chapterId == ((ChapterInfo) this.activity.chapterList.get(i)).getChapterId().intValue()) {
                        this.activity.itemChapterId = ((ChapterInfo) this.activity.chapterList.get(i)).getTitle();
                    }
                }
                Intent intent = new Intent(this.activity, UnReadable_Act.class);
                intent.putExtra("novelId", this.activity.novelId);
                intent.putExtra("bookName", this.activity.bookName);
                intent.putExtra("chapterCounts", this.activity.chapterCounts);
                intent.putExtra("chapterId", String.valueOf(this.chapterId));
                intent.putExtra("chapterTitle", this.activity.itemChapterId);
                intent.putExtra("book_type", this.activity.bookType);
                intent.putExtra("cover", this.activity.coverUrl);
                intent.putExtra("authorname", this.activity.authorName);
                intent.putExtra("novelintro", this.activity.novelIntro);
                Bundle bundle = new Bundle();
                bundle.putSerializable("novelObj", this.activity.novelObj);
                intent.putExtras(bundle);
                // Started for a result with request code 1001, after the novel details above are
                // attached as extras.
                this.activity.startActivityForResult(intent, 1001);
                this.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                return;
            }
            // getString throws when con or title is missing; the catch below then drops the
            // response without caching or opening anything.
            String con = jsonObject.getString("con");
            System.out.println("content 小说内容：" + con);
            String title = jsonObject.getString("title");
            // The directory is created on demand. The file is named <chapterId> plus jctSuffix and
            // holds the title, a blank line, then the body.
            File dirFile = new File(FileStorage.getInstance().getDownloadFile() + "novelcache/" + this.activity.novelId);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            String filePath = dirFile + "/" + this.chapterId + FileStorage.jctSuffix;
            FileUtils.wafSaveStrWithDes("" + title + "\r\n\r\n" + con, "" + dirFile, "" + this.chapterId + FileStorage.jctSuffix);
            // A preload stops here and leaves only the cached file.
            if (!this.isPreload) {
                this.activity.currentChapterId = this.chapterId;
                if (!this.isAutoPlay) {
                    // The skip count is reset for a user-driven open and kept during autoplay.
                    this.activity.resetSkipCharCount();
                }
                this.activity.openLocalChapter(filePath, this.pageIndex, this.chapterId);
                // After the chapter opens, next is the id of the following list entry. If the opened
                // chapter sits at list index 4, it is chapterIdAt(5).
                int index = this.activity.indexOfChapter(this.chapterId) + 1;
                int next = this.activity.chapterIdAt(index);
                // chapterCounts is parsed from a string. The follow-up request is made only while
                // next does not exceed that count.
                if (next <= Integer.valueOf(this.activity.chapterCounts).intValue()) {
                    if (this.isAutoPlay) {
                        i = next;
                        // In autoplay the following chapter is requested as a preload (third
                        // argument true) starting at page 0.
                        this.activity.loadChapterFromNetwork(i, 0, true, this.isAutoPlay);
                        return;
                    }
                    i = this.chapterId;
                    this.activity.loadChapterFromNetwork(i, 0, true, this.isAutoPlay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFailure(HttpException arg0, String arg1) {
        // Only foreground loads show the error page; the failure message is built into the header
        // for currentChapterId.
        if (!this.isPreload) {
            this.activity.showNetworkErrorPage(this.activity.novelFilePath, 0, this.activity.currentChapterId, this.activity.buildChapterHeader(this.activity.currentChapterId, "", "获取章节内容失败,请重新加载!"), "");
            this.activity.contentRefreshBt.setText(this.activity.getString(R.string.pager_refresh_btn_label));
            this.activity.contentRefreshBt.setVisibility(View.VISIBLE);
        }
        this.activity.contentHttpHandler = null;
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
