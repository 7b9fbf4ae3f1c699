/*
 * Handles the book-list reply for ReadCardActivity. With code "0", each entry of the "book" array
 * becomes a BookPic (bid and pic) appended to bookList, and a new CardAdapter over that list is
 * set on bookGrid. The loading dialog is dismissed first on both success and failure.
 */
package com.gallelor.reader;

import android.widget.Toast;

import com.gallelor.reader.ui.adapter.CardAdapter;
import com.gallelor.reader.ui.bean.BookPic;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//读卡书籍列表的数据回调
class ReadCardBooksCallback extends RequestCallBack<String> {
    final ReadCardActivity activity;

    ReadCardBooksCallback(ReadCardActivity readcardactivity) {
        super();
        activity = readcardactivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Dismissed before parsing so it closes even when the JSON is malformed or the code is not
        // "0".
        activity.dismissLoadingDialog();
        try {
            JSONObject jsonobject = new JSONObject(responseInfo.result);
            // Any code other than "0" ends the method with no toast and no grid change.
            if (jsonobject.getString("code").equals("0")) {
                JSONArray jsonArray = jsonobject.getJSONArray("book");
                if (jsonArray.length() > 0) {
                    int i = 0;
                    while (i < jsonArray.length()) {
                        JSONObject jsonobject1 = jsonArray.getJSONObject(i);
                        BookPic bookpic = new BookPic();
                        bookpic.setBid(jsonobject1.getString("bid"));
                        bookpic.setPic(jsonobject1.getString("pic"));
                        activity.bookList.add(bookpic);
                        i++;
                    }
                    activity.bookAdapter = new CardAdapter(activity, activity.bookList);
                    activity.bookGrid.setAdapter(activity.bookAdapter);
                    // Returning skips the toast below, so the server's "msg" text is shown only
                    // when the "book" array is empty.
                    return;
                }
                ToastUtils.show(activity, jsonobject.getString("msg"), Toast.LENGTH_SHORT);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        activity.dismissLoadingDialog();
        // The toast text is the exception's string form followed directly by the failure message,
        // with no separator.
        ToastUtils.show(activity, (new StringBuilder(String.valueOf(httpexception))).append(s).toString(), Toast.LENGTH_SHORT);
    }
}
