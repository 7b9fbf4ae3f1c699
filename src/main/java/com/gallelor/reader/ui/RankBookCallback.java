/*
 * Appends each bid/bookname/pic entry of the reply's "book_list" to editorBooks and binds a new
 * BookListAdapter over it to editorGrid. A failed request changes nothing.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankBookCallback extends RequestCallBack<String> {
    final MainActivity activity;

    RankBookCallback(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> RankBooks) {
        // shelfLoaded becomes true before parsing, so a reply that fails to parse still sets it.
        activity.shelfLoaded = true;
        try {
            // A missing "book_list", or an item lacking "bid", "bookname" or "pic", throws
            // JSONException. Earlier items stay added and no adapter is bound.
            JSONArray ja = new JSONObject(RankBooks.result).getJSONArray("book_list");
            if (ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    BookDetail book = new BookDetail();
                    String bid = jo.getString("bid");
                    String bookname = jo.getString("bookname");
                    String pic = jo.getString("pic");
                    book.setBid(bid);
                    book.setBookname(bookname);
                    book.setPic(pic);
                    // editorBooks is not cleared first, so repeated replies accumulate entries.
                    activity.editorBooks.add(book);
                }
                // A fresh adapter is bound only when the reply held items. An empty reply keeps
                // the grid's current adapter.
                BookListAdapter bookListAdapter = new BookListAdapter(activity, activity.editorBooks);
                activity.editorGrid.setAdapter(bookListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure is ignored, so the grid and editorBooks keep their state.
     */
    @Override
    public void onFailure(HttpException e, String err) {
    }
}
