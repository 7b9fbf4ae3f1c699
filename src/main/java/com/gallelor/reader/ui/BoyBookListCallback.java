/*
 * Handles one page of a book-list request on Boy_List_Act. Each entry of the JSON "book_list"
 * array becomes a BookDetail appended to the activity's bookList. The first non-empty page creates
 * the RecyclerView adapter, and later pages refresh it. Success and failure both end with
 * finishLoadMore and dismissLoadingDialog, so the load-more state and the dialog are released
 * whether or not parsing throws a JSONException. On failure the shared offset is stepped back by
 * one page of 10.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BoyBookListCallback extends RequestCallBack<String> {
    final Boy_List_Act activity;

    BoyBookListCallback(Boy_List_Act boy_List_Act) {
        this.activity = boy_List_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // A body that is not a JSON object, or one without "book_list", throws JSONException.
            // That skips the list update and goes straight to the cleanup calls below.
            JSONArray book_list = new JSONObject(responseInfo.result).getJSONArray("book_list");
            // An empty page leaves bookList and the adapter as they were and shows the
            // no_more_book toast instead.
            if (book_list.length() > 0) {
                for (int i = 0; i < book_list.length(); i++) {
                    JSONObject jSONObject = book_list.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    // Each field is read with getString, which throws if its key is absent. Books
                    // added before the failing entry stay in bookList, but the adapter step for
                    // this page is skipped.
                    bookDetail.setBid(jSONObject.getString("bid"));
                    bookDetail.setBookname(jSONObject.getString("bookname"));
                    bookDetail.setWname(jSONObject.getString("wname"));
                    bookDetail.setCate_id(jSONObject.getString("cate_id"));
                    bookDetail.setCate_name(jSONObject.getString("cate_name"));
                    bookDetail.setIntro(jSONObject.getString("intro"));
                    bookDetail.setIsfinish(jSONObject.getString("isfinish"));
                    bookDetail.setIsvip(jSONObject.getString("isvip"));
                    bookDetail.setPic(jSONObject.getString("pic"));
                    bookDetail.setSize(jSONObject.getString("size"));
                    // Appends rather than replaces, so bookList holds every page loaded so far.
                    this.activity.bookList.add(bookDetail);
                }
                // Only the first successful page builds the adapter over the shared bookList and
                // attaches it; later pages reuse that adapter.
                if (this.activity.bookAdapter == null) {
                    this.activity.bookAdapter = new BookListAdapter6(this.activity, this.activity.bookList);
                    this.activity.recyclerView.setAdapter(this.activity.bookAdapter);
                } else {
                    // setDate is given the whole accumulated list, and notifyDataSetChanged
                    // redraws every row.
                    this.activity.bookAdapter.setDate(this.activity.bookList);
                    this.activity.bookAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show(this.activity, R.string.no_more_book, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the loading indicators end even when parsing failed.
        this.activity.finishLoadMore();
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        // A failed page is asked for again by the next load-more.
        this.activity.offset -= 10;
        this.activity.finishLoadMore();
        this.activity.dismissLoadingDialog();
    }
}
