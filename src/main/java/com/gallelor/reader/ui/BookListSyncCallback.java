package com.gallelor.reader.ui;

import com.gallelor.reader.ui.bean.BookDetail2;
import com.gallelor.reader.ui.database.BookDao;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the local book table with the server's "book_list", then rebuilds the shelf through
 * loadShelfAsync(2).
 */
class BookListSyncCallback extends RequestCallBack<String> {
    final MainActivity activity;

    BookListSyncCallback(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> systemMsgInfoDi) {
        // The flag is set on any server reply, even one that cannot be parsed.
        activity.firstLoadDone = true;
        if (activity.readRecordDao == null) {
            activity.readRecordDao = new BookDao(activity);
        }
        try {
            JSONObject object = new JSONObject(systemMsgInfoDi.result);
            if (object.has("book_list")) {
                JSONArray ja = object.getJSONArray("book_list");
                if (ja.length() > 0) {
                    List<BookDetail2> books = new ArrayList<>();
                    if (activity.readRecordDao == null) {
                        activity.readRecordDao = new BookDao(activity);
                    }
                    for (int i = 0; i < ja.length(); i++) {
                        BookDetail2 bookDetail = new BookDetail2();
                        JSONObject jo = ja.getJSONObject(i);
                        String bid = jo.getString("bid");
                        String bookname = jo.getString("bookname");
                        String chapter_count = jo.getString("chapter_count");
                        String pic = jo.getString("pic");
                        String wname = jo.getString("wname");
                        String chapter_id = jo.getString("chapter_id");
                        bookDetail.setNovelId(bid);
                        bookDetail.setNovelName(bookname);
                        bookDetail.setCover(pic);
                        bookDetail.setAuthorName(wname);
                        bookDetail.setNovelChapterCount(chapter_count);
                        bookDetail.setFirstChapterId(chapter_id);
                        bookDetail.setReadProgress(activity.readRecordDao.queryReadProgressByNovelId(bid));
                        books.add(bookDetail);
                    }
                    // All rows replace the table as one batch after parsing, and each keeps the read
                    // progress read above. A JSON error in any item, or a reply without books,
                    // leaves the table as it was.
                    activity.readRecordDao.deleteBookTable();
                    activity.readRecordDao.insertBatch(books);
                    // loadShelfAsync(2) is reached on every path, including parse errors and network
                    // failure, so the shelf always reloads from what the table holds.
                    activity.loadShelfAsync(2);
                } else {
                    activity.loadShelfAsync(2);
                }
            } else {
                activity.loadShelfAsync(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadShelfAsync(2);
        }
        // The success path ends with finishLoading. The failure path uses dismissLoading and
        // finishRefresh(1) instead.
        activity.finishLoading();
    }

    @Override
    public void onFailure(HttpException e, String err) {
        ToastUtils.show(activity, err, 0);
        activity.loadShelfAsync(2);
         activity.dismissLoading();
        activity.finishRefresh(1);
    }
}
