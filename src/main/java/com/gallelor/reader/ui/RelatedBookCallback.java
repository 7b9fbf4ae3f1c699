/*
 * Fills the detail screen's reader grid with related books from the "list" key of a reply. It
 * marks loadingFlag4 done and lets the activity dismiss the loading dialog. It then appends a
 * BookDetail per entry to activity.chapterList2 and binds a SimilarRecommAdapter over it.
 * ListBookClickListener reads the same list by position. Parse errors and network failures force
 * the loading dialog closed.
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

class RelatedBookCallback extends RequestCallBack<String> {
    final Novel_Detail_Act activity;
    private final boolean reloadFlag;

    RelatedBookCallback(Novel_Detail_Act activity, boolean reloadFlag) {
        this.activity = activity;
        this.reloadFlag = reloadFlag;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.loadingFlag4 = true;
        activity.dismissLoadingDialog();
        JSONObject json;

        JSONArray similArray;
        try {
            json = new JSONObject(responseInfo.result);

            // A reply without "list", or with an empty one, binds no adapter and reports nothing.
            if (json.has("list")) {
                similArray = json.getJSONArray("list");
                if (similArray.length() > 0) {
                    similArray = json.getJSONArray("list");
                    if (similArray.length() > 0) {
                        for (int i = 0; i < similArray.length(); i++) {
                            JSONObject entity = similArray.getJSONObject(i);
                            BookDetail detail = new BookDetail();
                            detail.setBid(entity.getString("bid"));
                            detail.setBookname(entity.getString("bookname"));
                            detail.setPic(entity.getString("pic"));
                            // Only bid, bookname and pic are set; every other BookDetail field,
                            // including the cate_id that ListBookClickListener forwards, keeps
                            // whatever BookDetail starts with.
                            activity.chapterList2.add(detail);
                        }

                        SimilarRecommAdapter similarRecommAdapter = new SimilarRecommAdapter(activity, activity.chapterList2);
                        activity.readerGrid.setAdapter(similarRecommAdapter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.forceDismissLoading();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.forceDismissLoading();
    }
}
