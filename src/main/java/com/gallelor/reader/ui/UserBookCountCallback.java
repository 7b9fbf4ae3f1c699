/*
 * Fills the book section of a user's detail screen from one reply. book_count goes into
 * bookCountText, and on code "0" each book_list entry becomes a BookDetail appended to the
 * activity's books list and shown in bookGridView through a new BookListAdapter. It is one of the
 * loads that set a flag and then call dismissDialogWhenLoaded.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserBookCountCallback extends RequestCallBack<String> {
    final User_Detail_Act activity;

    UserBookCountCallback(final User_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException ex, final String s) {
        this.activity.dismissDialogWhenLoaded();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> bookInfo) {
        // The flag is set and dismissDialogWhenLoaded runs before parsing, so a reply that fails
        // to parse still counts as loaded.
        this.activity.booksLoaded = true;
        this.activity.dismissDialogWhenLoaded();
        try {
            final JSONObject object1 = new JSONObject(bookInfo.result);
            final String string = object1.getString("code");
            // book_count is read before code is checked, so a reply without it throws and skips
            // both the count and the list, whatever its code.
            final int int1 = object1.getInt("book_count");
            this.activity.bookCountText.setText(String.valueOf(int1));
            if ("0".equals(string)) {
                if (object1.has("book_list")) {
                    final JSONArray array = object1.getJSONArray("book_list");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); ++i) {
                            final JSONObject object2 = array.getJSONObject(i);
                            final BookDetail bookDetail = new BookDetail();
                            // Only pic, bid and bookname are read from each entry; the other
                            // BookDetail fields stay as constructed.
                            bookDetail.setPic(object2.getString("pic"));
                            bookDetail.setBid(object2.getString("bid"));
                            bookDetail.setBookname(object2.getString("bookname"));
                            this.activity.books.add(bookDetail);
                        }
                        // Entries are appended to books, which this callback never clears, and
                        // each reply with entries binds a new adapter over the whole list.
                        final BookListAdapter bookListAdapter = new BookListAdapter(this.activity, this.activity.books);
                        this.activity.bookGridView.setAdapter(bookListAdapter);
                    }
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
}
