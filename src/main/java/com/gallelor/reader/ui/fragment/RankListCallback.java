/*
 * Appends every "book_list" entry of a ranking response to TwoFragment's bookListU with full
 * details. It then makes a new BookstoreBookListAdapter over that list, stores it in bookAdapter
 * and binds it to theGodList. RankRefreshCallback appends to the same list and reuses that
 * adapter.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookstoreBookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class RankListCallback extends RequestCallBack<String> {
    final TwoFragment fragment;

    RankListCallback(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // This is set before parsing, so it is true even when parsing fails.
        this.fragment.isLoading = true;
        // Any exception here, including one from the list view calls, is swallowed without a log.
        try {
            JSONArray jsonobj_aaData = new JSONObject(responseInfo.result).getJSONArray("book_list");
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
                    // Every rank row gets 3 here, the same value RankRefreshCallback sets.
                    bean.setIsShowRightImg(3);
                    this.fragment.bookListU.add(bean);
                }
                // This replaces any earlier bookAdapter, so RankRefreshCallback's null check finds
                // this one afterwards.
                this.fragment.bookAdapter = new BookstoreBookListAdapter(this.fragment.getActivity(), this.fragment.bookListU);
                // A null divider removes the lines between rows.
                this.fragment.theGodList.setDivider(null);
                this.fragment.theGodList.setAdapter(this.fragment.bookAdapter);
            }
        } catch (Exception e) {
        }
    }
}
