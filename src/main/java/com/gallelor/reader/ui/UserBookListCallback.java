/*
 * Handles one page of a user's book list. On code "0" each book_list entry becomes a BookDetail
 * with eight fields, appended to the activity's shared books list; the first page creates
 * BookListAdapter6 and later pages refresh it. An empty page or a missing book_list shows a toast,
 * and the account-abnormal code shows its warning.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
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

class UserBookListCallback extends RequestCallBack<String> {
    final User_Book_List_Act activity;

    UserBookListCallback(final User_Book_List_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ResponseInfo<String> bookInfo) {
        // Both the refresh indicator and the loading dialog are closed before parsing, so a
        // malformed body cannot leave either one showing.
        this.activity.onRefreshComplete();
        this.activity.dismissLoadingDialog();
        try {
            final JSONObject object1 = new JSONObject(bookInfo.result);
            final String string = object1.getString("code");
            if ("0".equals(string)) {
                if (object1.has("book_list")) {
                    final JSONArray array = object1.getJSONArray("book_list");
                    if (array.length() > 0) {
                        // Every key, from bid to wname, must be present; a missing one throws and
                        // ends the loop, but entries already added stay in books.
                        for (int i = 0; i < array.length(); ++i) {
                            final JSONObject object2 = array.getJSONObject(i);
                            final BookDetail bookDetail = new BookDetail();
                            bookDetail.setBid(object2.getString("bid"));
                            bookDetail.setBookname(object2.getString("bookname"));
                            bookDetail.setCate_name(object2.getString("cate"));
                            bookDetail.setCate_id(object2.getString("cid"));
                            bookDetail.setIntro(object2.getString("intro"));
                            bookDetail.setIsfinish(object2.getString("finish"));
                            bookDetail.setPic(object2.getString("pic"));
                            bookDetail.setWname(object2.getString("wname"));
                            this.activity.books.add(bookDetail);
                        }
                        // The adapter is kept across pages. The first non-empty page creates and
                        // binds it, and later pages pass the enlarged books list to setDate and
                        // then notify the view.
                        if (this.activity.adapter == null) {
                            this.activity.adapter = new BookListAdapter6(this.activity, this.activity.books);
                            this.activity.listView.setAdapter(this.activity.adapter);
                        }
                        else {
                            this.activity.adapter.setDate(this.activity.books);
                            this.activity.adapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        // An empty array means there are no further pages. The toast says there
                        // are no more books, and the adapter is left unchanged.
                        ToastUtils.show(this.activity, "没有更多书籍了", 0);
                    }
                }
                else {
                    // A reply with no book_list key at all gets a different toast, saying the
                    // user's book list has no data for now.
                    ToastUtils.show(this.activity, "用户书单暂时没有数据", 0);
                }
            }
            else if (MyApp.accountAbnormalCode.equals(string)) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final HttpException ex, final String s) {
        // On failure both indicators still close, and books and the adapter are untouched, so rows
        // already loaded stay visible.
        this.activity.onRefreshComplete();
        this.activity.dismissLoadingDialog();
    }
}
