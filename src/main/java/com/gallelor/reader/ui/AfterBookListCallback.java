/*
 * Handles one page of the book list. The JSON book_list entries are appended to activity.books,
 * and a BookListAdapter6 is created on the first non-empty page or refreshed after that.
 * isFirstLoad only decides which toast an empty page shows. On failure, offset steps back by
 * pageSize.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AfterBookListCallback extends RequestCallBack<String> {
    final My_AfterBook_Act activity;
    private final boolean isFirstLoad;

    AfterBookListCallback(My_AfterBook_Act activity, boolean isFirstLoad) {
        this.activity = activity;
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        // Both indicators stop before parsing, so a response that throws JSONException still ends
        // them.
        activity.finishRefresh();
        activity.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
            String code = jsonObject.getString("code");
            // Only code "0" is parsed. A code equal to MyApp.defaultPageSize shows a toast, and
            // any other code is ignored without a message.
            if ("0".equals(code)) {
                JSONArray array = jsonObject.getJSONArray("book_list");
                // An empty array adds nothing, and the books already loaded stay on screen.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each field is read with getString, so a missing key throws JSONException
                        // and stops the loop. Books added earlier in this page stay in the list,
                        // but the adapter is not updated.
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
                        activity.books.add(book);
                    }
                    // The adapter is built once and reused later. setDate is given the same books
                    // list the adapter was created with, and notifyDataSetChanged redraws it.
                    if (activity.bookAdapter == null) {
                        activity.bookAdapter = new BookListAdapter6(activity, activity.books);
                        activity.bookList.setAdapter(activity.bookAdapter);
                    } else {
                        activity.bookAdapter.setDate(activity.books);
                        activity.bookAdapter.notifyDataSetChanged();
                    }

                } else {
                    // For a first load, an empty page shows the no-data message; for later pages
                    // it shows the no-more-data message.
                    if (isFirstLoad) {
                        ToastUtils.show(activity, "暂无数据", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.show(activity, "没有更多数据了", Toast.LENGTH_SHORT);
                    }
                }
            } else if (MyApp.defaultPageSize.equals(code)) {
                // This uses the account_abnormal string resource and does not change offset or the
                // list.
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure stops the refresh and loading indicators.
     */
    @Override
    public void onFailure(HttpException e, String s) {
        // A failed page is asked for again by the next load-more.
        activity.offset -= activity.pageSize;
        activity.finishRefresh();
        activity.dismissLoading();
    }
}
