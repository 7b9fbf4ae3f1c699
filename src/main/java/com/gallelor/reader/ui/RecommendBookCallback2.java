/*
 * Fills the detail screen's other-books-by-this-author section. With code "0" and more than one
 * book in "book_list", it shows the section and appends a BookDetail per entry to
 * activity.chapterList3. It then reverses that list and binds a BookListAdapter6 on
 * authorBookView. With zero or one book the section is hidden. Other codes, parse errors and
 * failures leave the section as it was.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.ListView;

import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendBookCallback2 extends RequestCallBack<String> {
    final Novel_Detail_Act activity;

    RecommendBookCallback2(Novel_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject json;

        try {
            json = new JSONObject(responseInfo.result);

            String code = json.getString("code");
            if (code.equals("0")) {
                JSONArray jsonArray = json.getJSONArray("book_list");
                // A list of exactly one book hides the section just as an empty list does.
                if (jsonArray.length() > 1) {
                    // Shown before parsing, so an entry missing a key leaves the section visible
                    // with no new adapter bound.
                    activity.authorBookView.setVisibility(View.VISIBLE);
                    activity.authorBookLayout.setVisibility(View.VISIBLE);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject entity = jsonArray.getJSONObject(i);
                        BookDetail detail = new BookDetail();
                        detail.setBid(entity.getString("bid"));
                        detail.setBookname(entity.getString("bookname"));
                        detail.setPic(entity.getString("pic"));
                        detail.setIntro(entity.getString("intro"));
                        detail.setSize(entity.getString("size"));
                        detail.setCate_name(entity.getString("cate_name"));
                        detail.setCate_id(entity.getString("cate_id"));
                        detail.setIsfinish(entity.getString("isfinish"));
                        detail.setIsvip(entity.getString("isvip"));
                        // The author name comes from the activity, not from the entry.
                        detail.setWname(activity.authorName);

                        activity.chapterList3.add(detail);
                    }

                    // This reverses all of chapterList3, including anything it held before this
                    // reply; entries A, B, C appended to an empty list are shown as C, B, A.
                    // authorBookView must be a ListView at runtime for the cast that follows.
                    Collections.reverse(activity.chapterList3);  // 倒序排列
                    ((ListView) activity.authorBookView).setAdapter(new BookListAdapter6(activity, activity.chapterList3));
                } else {
                    activity.authorBookView.setVisibility(View.GONE);
                    activity.authorBookLayout.setVisibility(View.GONE);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
