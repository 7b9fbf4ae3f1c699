/*
 * Fills EveryDay_Hot_Act's list from the server's "book_list". Each entry becomes a BookDetail
 * appended to hotNovels, and the adapter is either created on the first data or refreshed with the
 * grown list. A JSON error shows the error layout and a server-error toast. After both success and
 * a JSON error, the loading dialog and refresh spinner are stopped. A network failure also stops
 * both and shows the error layout.
 */
package com.gallelor.reader.ui;

import android.view.View;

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

class EveryDayHotCallback extends RequestCallBack<String> {
    final EveryDay_Hot_Act activity;

    EveryDayHotCallback(EveryDay_Hot_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println(responseInfo.result.toString());
        try {
            // A missing "book_list" or any missing field throws and takes the error path, and
            // books added before the bad entry stay in hotNovels.
            JSONArray jsonArray = new JSONObject(responseInfo.result).getJSONArray("book_list");
            // An empty array leaves the list unchanged and shows no message.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject bookJson = jsonArray.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(bookJson.getString("bid"));
                    // The server's "title" is stored as the book name.
                    bookDetail.setBookname(bookJson.getString("title"));
                    bookDetail.setCate_id(bookJson.getString("cate_id"));
                    bookDetail.setCate_name(bookJson.getString("cate_name"));
                    bookDetail.setIntro(bookJson.getString("intro"));
                    bookDetail.setIsfinish(bookJson.getString("isfinish"));
                    bookDetail.setIsvip(bookJson.getString("isvip"));
                    bookDetail.setPic(bookJson.getString("pic"));
                    bookDetail.setSize(bookJson.getString("size"));
                    bookDetail.setWid(bookJson.getString("wid"));
                    bookDetail.setWname(bookJson.getString("wname"));
                    this.activity.hotNovels.add(bookDetail);
                }
                // The adapter is created once with hotNovels; later replies hand it that list
                // again through setDate and redraw it.
                if (this.activity.hotAdapter == null) {
                    this.activity.hotAdapter = new BookListAdapter6(this.activity, this.activity.hotNovels);
                    this.activity.hotListView.setAdapter(this.activity.hotAdapter);
                } else {
                    this.activity.hotAdapter.setDate(this.activity.hotNovels);
                    this.activity.hotAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            this.activity.errorLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(this.activity, this.activity.getString(R.string.server_error), 0);
            e.printStackTrace();
        }
        // Placed after the try so both the success path and the JSONException path close the
        // dialog and the spinner.
        this.activity.dismissLoading();
        this.activity.stopRefreshing();
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        this.activity.stopRefreshing();
        this.activity.dismissLoading();
        this.activity.errorLayout.setVisibility(View.VISIBLE);
    }
}
