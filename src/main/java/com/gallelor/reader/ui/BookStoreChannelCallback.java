/*
 * Loads the editor-picks list for BookStore_Channel_Act. On success it marks the editor list as
 * loaded, asks the activity to check its loads, and then parses book_list into editorBooks. There
 * is no response-code check, and each success with entries sets a new adapter on editorListView.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookStoreChannelCallback extends RequestCallBack<String> {
    final BookStore_Channel_Act activity;

    BookStoreChannelCallback(BookStore_Channel_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        // The flag is set and the check runs before parsing, so checkLoadComplete sees this load
        // as done even if the JSON throws.
        activity.editorLoaded = true;
        activity.checkLoadComplete();
        try {
            String result = stringResponseInfo.result;
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("book_list");
            // An empty array leaves the list view and its adapter as they were.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    BookDetail book = new BookDetail();
                    book.setBid(object.getString("bid"));
                    book.setBookname(object.getString("bookname"));
                    book.setCate_id(object.getString("cate_id"));
                    book.setCate_name(object.getString("cate_name"));
                    book.setIntro(object.getString("intro"));
                    book.setIsfinish(object.getString("isfinish"));
                    book.setIsvip(object.getString("isvip"));
                    book.setPic(object.getString("pic"));
                    book.setSize(object.getString("size"));
                    book.setWid(object.getString("wid"));
                    book.setWname(object.getString("wname"));
                    // editorBooks is not cleared here, so a second successful load appends after
                    // the first.
                    activity.editorBooks.add(book);
                }
                // A new BookListAdapter6 replaces any previous one rather than being refreshed.
                activity.bookListAdapter = new BookListAdapter6(activity, activity.editorBooks);
                activity.editorListView.setAdapter(activity.bookListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Failure calls onLoadFinished but does not set editorLoaded.
        activity.onLoadFinished();
    }
}
