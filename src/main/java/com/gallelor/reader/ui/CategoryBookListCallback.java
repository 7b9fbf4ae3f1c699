/*
 * Handles one page of a category book-list request on Category_BookList_Act. Each entry of
 * "book_list" becomes a BookDetail appended to the activity's books list. The first non-empty page
 * creates the list adapter, and later pages refresh it. Success and failure both end with
 * onLoadComplete and dismissLoadingDialog. On failure the shared offset is stepped back by
 * pageSize, so the offset advanced for this page is undone.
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

class CategoryBookListCallback extends RequestCallBack<String> {
    final Category_BookList_Act activity;

    CategoryBookListCallback(Category_BookList_Act category_BookList_Act) {
        this.activity = category_BookList_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Writes the raw response body to standard output before parsing it.
        System.out.println(responseInfo.result.toString());
        try {
            // A body that is not a JSON object, or one without "book_list", throws JSONException
            // and skips straight to the cleanup calls.
            JSONArray book_list = new JSONObject(responseInfo.result).getJSONArray("book_list");
            // An empty page keeps the current list and shows the no_more_book toast.
            if (book_list.length() > 0) {
                for (int i = 0; i < book_list.length(); i++) {
                    JSONObject jSONObject = book_list.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    // A missing field makes getString throw; books added before that entry remain
                    // in books, but this page's adapter update is skipped.
                    bookDetail.setBid(jSONObject.getString("bid"));
                    bookDetail.setBookname(jSONObject.getString("bookname"));
                    bookDetail.setCate_id(jSONObject.getString("cate_id"));
                    bookDetail.setCate_name(jSONObject.getString("cate_name"));
                    bookDetail.setIntro(jSONObject.getString("intro"));
                    // Some server keys differ from the BookDetail setters used: finish goes to
                    // isfinish, cover to pic and uid to wid.
                    bookDetail.setIsfinish(jSONObject.getString("finish"));
                    bookDetail.setPic(jSONObject.getString("cover"));
                    bookDetail.setSize(jSONObject.getString("size"));
                    bookDetail.setWid(jSONObject.getString("uid"));
                    bookDetail.setWname(jSONObject.getString("wname"));
                    // Appending means books accumulates every page loaded so far.
                    this.activity.books.add(bookDetail);
                }
                // The first successful page builds and attaches the adapter over the shared books
                // list; later pages only refresh it.
                if (this.activity.bookAdapter == null) {
                    this.activity.bookAdapter = new BookListAdapter6(this.activity, this.activity.books);
                    this.activity.refreshListView.setAdapter(this.activity.bookAdapter);
                } else {
                    // setDate receives the full accumulated list, and notifyDataSetChanged redraws
                    // every row.
                    this.activity.bookAdapter.setDate(this.activity.books);
                    this.activity.bookAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show(this.activity, R.string.no_more_book, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try block so the list leaves its loading state even when parsing
        // failed.
        this.activity.onLoadComplete();
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        // A failed page is asked for again by the next load-more.
        this.activity.offset -= this.activity.pageSize;
        this.activity.onLoadComplete();
        this.activity.dismissLoadingDialog();
    }
}
