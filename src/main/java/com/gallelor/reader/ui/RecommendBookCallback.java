/*
 * Fills limitFreeBooks from the reply's "book_list" entries (bid, bookname, pic) and binds a
 * LimitTimePriceAdapter over it to limitFreeGrid. Unlike its retry counterpart, an empty reply
 * only resets pageIndex and issues no new request. A failed request is ignored.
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

class RecommendBookCallback extends RequestCallBack<String> {
    final MainActivity activity;

    RecommendBookCallback(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> collectBooksInfodi) {
        // Set before parsing, so shelfLoaded is true even when the reply turns out to be
        // malformed.
        activity.shelfLoaded = true;
        try {
            // A missing "book_list", or an item lacking one of the three keys, throws
            // JSONException. That skips binding and the pageIndex reset alike, and items added
            // before the error stay in limitFreeBooks.
            JSONArray ja = new JSONObject(collectBooksInfodi.result).getJSONArray("book_list");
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
                    // Entries are appended to what limitFreeBooks already held, since nothing
                    // clears it here.
                    activity.limitFreeBooks.add(book);
                }
                // A new adapter over the whole accumulated list replaces the grid's previous one.
                LimitTimePriceAdapter recommendAdapter = new LimitTimePriceAdapter(activity, activity.limitFreeBooks);
                activity.limitFreeGrid.setAdapter(recommendAdapter);
                // Returning here means the pageIndex reset below runs only when the list is
                // empty.
                return;
            }
            // An empty list binds nothing and resets pageIndex to 0.
            activity.pageIndex = 0;
        } catch (JSONException e) {
            // A parse error leaves pageIndex at its current value.
            e.printStackTrace();
        }
    }

    /**
     * Network failure changes neither the list nor pageIndex.
     */
    @Override
    public void onFailure(HttpException e, String err) {
    }
}
