/*
 * Fills limitFreeBooksFree from the reply's "book_list" entries and binds a LimitTimePriceAdapter
 * over it to limitFreeGridFree. When a reply is empty at a nonzero pageIndex, it resets the index
 * and calls requestFreePicks again. A failed request is ignored.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.LimitTimePriceAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendBookRetryCallback extends RequestCallBack<String> {
    final MainActivity activity;

    RecommendBookRetryCallback(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> RecommendBooks) {
        // Set before parsing, so it becomes true even when parsing fails.
        activity.shelfLoaded = true;
        try {
            JSONObject jsonObject = new JSONObject(RecommendBooks.result);
            JSONArray ja = jsonObject.getJSONArray("book_list");
            // Writes the raw reply and the current pageIndex to standard output.
            System.out.println("fffffffff" + jsonObject + activity.pageIndex);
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
                    // limitFreeBooksFree is appended to, not cleared, so entries from earlier
                    // replies remain.
                    activity.limitFreeBooksFree.add(book);
                }
                // The grid gets a new adapter over the accumulated list, and the return skips the
                // empty-list branch.
                LimitTimePriceAdapter recommendAdapter = new LimitTimePriceAdapter(activity, activity.limitFreeBooksFree);
                activity.limitFreeGridFree.setAdapter(recommendAdapter);
                return;
            }
            // Tracing an example: with pageIndex 2 and an empty reply, the index becomes 0 and a
            // new request goes out. If that reply is also empty, pageIndex is already 0, so the
            // chain stops after one extra request.
            if (activity.pageIndex != 0) {
                activity.pageIndex = 0;
                // An empty list past offset 0 resets pageIndex to 0 and issues requestFreePicks
                // once more; an empty reply at offset 0 issues none.
                activity.requestFreePicks();
            }
        } catch (JSONException e) {
            // A parse error issues no retry and leaves pageIndex unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String err) {
    }
}
