/*
 * Appends each bid/bookname/pic entry of the reply's "book_list" to editorBooksFree and binds a
 * new BookListAdapter over that list to editorGridFree. A failed request is ignored.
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

class FreeBookCallback extends RequestCallBack<String> {
    final MainActivity activity;

    FreeBookCallback(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // The flag is set before parsing, so it is true even when the reply fails to parse.
        activity.shelfLoaded = true;
        try {
            // A missing "book_list" or an item lacking any of the three keys throws JSONException.
            // Items added before that one stay in the list, but no adapter is bound.
            JSONArray ja = new JSONObject(response.result).getJSONArray("book_list");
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
                    // The list is never cleared here, so each successful reply adds to the entries
                    // of earlier ones.
                    activity.editorBooksFree.add(book);
                }
                // A new adapter is bound on each non-empty reply. An empty reply keeps whatever
                // adapter the grid had.
                BookListAdapter bookListAdapter = new BookListAdapter(activity, activity.editorBooksFree);
                activity.editorGridFree.setAdapter(bookListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure leaves the list, the grid and shelfLoaded unchanged.
     */
    @Override
    public void onFailure(HttpException e, String err) {
    }
}
