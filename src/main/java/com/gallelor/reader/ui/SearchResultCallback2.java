/*
 * Turns a JSON search response into BookDetail items, appends them to the activity's
 * searchResults, and shows them in its result list. The adapter is created on the first non-empty
 * response and refreshed on later ones. Every path ends by finishing the load-more state and
 * closing the loading dialog. On failure, the offset is moved back by one page.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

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

/**
 * 搜索结果回调返回函数
 */
class SearchResultCallback2 extends RequestCallBack<String> {
    final Search_Result_Act activity;

    SearchResultCallback2(Search_Result_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        // Prints the raw response body to standard output before parsing.
        System.out.println(result.result.toString());
        try {
            JSONObject jsonObj = new JSONObject(result.result);
            // A response without "book_list" throws here and skips to the catch, so no rows are
            // added.
            JSONArray jsonArray = jsonObj.getJSONArray("book_list");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    // JSON keys do not always match setter names: "cid" goes to setCate_id, "free"
                    // to setIsvip and "uid" to setWid.
                    bookDetail.setBid(data.getString("bid"));
                    bookDetail.setBookname(data.getString("bookname"));
                    bookDetail.setCate_id(data.getString("cid"));
                    bookDetail.setCate_name(data.getString("cate"));
                    bookDetail.setIntro(data.getString("intro"));
                    bookDetail.setIsfinish(data.getString("finish"));
                    bookDetail.setIsvip(data.getString("free"));
                    bookDetail.setPic(data.getString("pic"));
                    bookDetail.setSize(data.getString("size"));
                    bookDetail.setWid(data.getString("uid"));
                    bookDetail.setWname(data.getString("wname"));
                    activity.searchResults.add(bookDetail);
                }
                // Builds and binds the adapter once. After that it passes the accumulated list
                // again and notifies the adapter, so earlier pages stay visible.
                if (activity.resultAdapter == null) {
                    activity.resultAdapter = new BookListAdapter6(activity, activity.searchResults);
                    activity.resultList.setAdapter(activity.resultAdapter);
                } else {
                    activity.resultAdapter.setDate(activity.searchResults);
                    activity.resultAdapter.notifyDataSetChanged();
                }
            } else {
                // Any empty page shows the same no-more-books toast, the first page included.
                ToastUtils.show(activity, R.string.no_more_book, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.dismissLoadingDialog();
        }
        // Runs after success and after a JSON error, so the loading state always ends.
        activity.finishLoading();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failed page is asked for again by the next load-more.
        activity.offset -= activity.pageSize;
        activity.finishLoading();
        activity.dismissLoadingDialog();
    }
}
