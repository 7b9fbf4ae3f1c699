/*
 * Fills the detail screen's similar-books grid from a "book_list" reply. On success it marks its
 * part of the page load as done and lets the activity close the loading dialog. It then turns each
 * list entry into a BookDetail, appends it to activity.chapterList1, and binds a new
 * SimilarRecommAdapter over that list. RelatedBookClickListener reads that same list by position,
 * so grid order and list order must match. A network failure forces the loading dialog closed.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.SimilarRecommAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookListCallback extends RequestCallBack<String> {
    final Novel_Detail_Act activity;
    private final boolean reloadFlag;

    BookListCallback(Novel_Detail_Act activity, boolean reloadFlag) {
        this.activity = activity;
        this.reloadFlag = reloadFlag;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The flag is set before dismissLoadingDialog runs, so that call already sees this request
        // as done.
        activity.loadingFlag3 = true;
        activity.dismissLoadingDialog();
        JSONObject json;

        JSONArray similArray;
        try {
            json = new JSONObject(responseInfo.result);
            if (json.has("book_list")) {
                similArray = json.getJSONArray("book_list");
                if (similArray.length() > 0) {
                    similArray = json.getJSONArray("book_list");
                    if (similArray.length() > 0) {
                        for (int i = 0; i < similArray.length(); i++) {
                            JSONObject entity = similArray.getJSONObject(i);
                            BookDetail detail = new BookDetail();
                            // getString throws if any of these seven keys is missing; the loop
                            // stops there and no adapter is bound, but entries added before it
                            // stay in chapterList1.
                            detail.setBid(entity.getString("bid"));
                            detail.setBookname(entity.getString("bookname"));
                            detail.setIntro(entity.getString("intro"));
                            detail.setIsfinish(entity.getString("finish"));
                            detail.setPic(entity.getString("cover"));
                            detail.setWname(entity.getString("wname"));
                            detail.setCate_id(entity.getString("cate_id"));
                            // Entries are appended to whatever chapterList1 already holds; the
                            // list is not cleared here.
                            activity.chapterList1.add(detail);
                        }
                        activity.similarAdapter = new SimilarRecommAdapter(activity, activity.chapterList1);
                        activity.similarHotGrid.setAdapter(activity.similarAdapter);
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error only logs; unlike onFailure, it does not force the loading dialog
            // closed.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.forceDismissLoading();
    }
}
