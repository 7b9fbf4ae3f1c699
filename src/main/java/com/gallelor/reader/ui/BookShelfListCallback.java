/*
 * Loads a "book_list" reply into MainActivity.thousandBooksFree with id, name and cover for each
 * entry, and binds the list to thousandGridFree through a new BookListAdapter. shelfLoaded is set
 * before parsing, so it becomes true even for a malformed body. Every exception in parsing is
 * swallowed silently, and request failures do nothing.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class BookShelfListCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    BookShelfListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        activity.shelfLoaded = true;
        try {
            JSONObject json = new JSONObject(stringResponseInfo.result);
            JSONArray statesObj = json.getJSONArray("book_list");
            // Zero entries skip the adapter swap, leaving the grid as it was.
            if(statesObj.length() > 0){
                for (int i = 0; i < statesObj.length(); i++) {
                    JSONObject currentBook = statesObj.getJSONObject(i);
                    BookDetail currentDetail = new BookDetail();
                    currentDetail.setBid(currentBook.getString("bid"));
                    currentDetail.setBookname(currentBook.getString("bookname"));
                    currentDetail.setPic(currentBook.getString("pic"));
                    // Appending means a reload without clearing thousandBooksFree first shows each
                    // book twice. For example, 4 entries received twice give 8 grid cells.
                    activity.thousandBooksFree.add(currentDetail);
                }
                BookListAdapter adapter = new BookListAdapter(activity,activity.thousandBooksFree);
                activity.thousandGridFree.setAdapter(adapter);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
