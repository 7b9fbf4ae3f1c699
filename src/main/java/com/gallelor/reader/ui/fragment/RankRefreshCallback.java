/*
 * Appends another ranking response to TwoFragment's bookListU. The BookstoreBookListAdapter in
 * bookAdapter is made and bound only if none exists yet; otherwise it is refreshed. A failure, an
 * empty page or bad JSON resets paging and dismisses the loading dialog.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookstoreBookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankRefreshCallback extends RequestCallBack<String> {
    final TwoFragment fragment;

    RankRefreshCallback(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.fragment.resetPaging();
        this.fragment.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONArray jsonobj_aaData = new JSONObject(responseInfo.result).getJSONArray("book_list");
            // A non-empty page returns from inside this block, so only an empty page or a
            // JSONException reaches the cleanup at the end of the method.
            if (jsonobj_aaData.length() > 0) {
                for (int i = 0; i < jsonobj_aaData.length(); i++) {
                    JSONObject json = jsonobj_aaData.getJSONObject(i);
                    BookDetail bean = new BookDetail();
                    bean.setBid(json.getString("bid"));
                    bean.setBookname(json.getString("bookname"));
                    bean.setCate_name(json.getString("cate"));
                    bean.setIntro(json.getString("intro"));
                    bean.setIsfinish(json.getString("finish"));
                    bean.setPic(json.getString("pic"));
                    bean.setWname(json.getString("wname"));
                    // This is the same value 3 as in RankListCallback, so appended rows carry the
                    // same flag as the first page's rows.
                    bean.setIsShowRightImg(3);
                    this.fragment.bookListU.add(bean);
                }
                // bookAdapter is null when RankListCallback has not bound an adapter yet, for
                // example when its answer failed or was empty.
                if (this.fragment.bookAdapter == null) {
                    this.fragment.bookAdapter = new BookstoreBookListAdapter(this.fragment.getActivity(), this.fragment.bookListU);
                    this.fragment.theGodList.setDivider(null);
                    this.fragment.theGodList.setAdapter(this.fragment.bookAdapter);
                    return;
                }
                // If either rank callback made the adapter, it already holds bookListU, so setDate
                // passes it the same list, now longer, and notifyDataSetChanged redraws it.
                this.fragment.bookAdapter.setDate(this.fragment.bookListU);
                this.fragment.bookAdapter.notifyDataSetChanged();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.fragment.resetPaging();
        this.fragment.dismissLoadingDialog();
    }
}
