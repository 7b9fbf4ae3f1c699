/*
 * Turns each book_list entry into a BookDetail appended to bookstoreBooks for boyGoodsList. The
 * list view gets an adapter once and is only refreshed after that. An empty list, a parse error or
 * a failed request each call the fragment's resetLoad and dismissLoadingDialog instead.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.gallelor.reader.ui.adapter.BookstoreBookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListRefreshCallback extends RequestCallBack<String> {

    final ThreeFragment fragment;

    ListRefreshCallback(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    /**
     * Unlike the other callbacks here, this one does not set dataLoaded.
     */
    @Override
    public void onSuccess(ResponseInfo<String> response) {

        // 解析数据
        String result = response.result;

        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.getJSONArray("book_list");

            // When books are present, this method calls neither resetLoad nor
            // dismissLoadingDialog.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.getJSONObject(i);

                    BookDetail detail = new BookDetail();
                    detail.setBid(obj.getString("bid"));
                    detail.setBookname(obj.getString("bookname"));
                    detail.setCate_name(obj.getString("cate"));
                    detail.setIntro(obj.getString("intro"));
                    detail.setIsfinish(obj.getString("finish"));
                    detail.setPic(obj.getString("pic"));
                    detail.setWname(obj.getString("wname"));
                    // This callback and RankBookCallback both set 3 on the bookstore entries they
                    // add.
                    detail.setIsShowRightImg(3);
                    fragment. bookstoreBooks.add(detail);
                }

                // The first non-empty response creates the adapter and removes the divider. Later
                // responses pass the same growing list to setDate and notifyDataSetChanged, so the
                // view keeps one adapter.
                if (fragment.adapter == null) {
                    fragment.adapter = new BookstoreBookListAdapter(fragment.getActivity(), fragment.bookstoreBooks);
                    fragment.boyGoodsList.setDivider(null);
                    fragment.boyGoodsList.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.setDate(fragment.bookstoreBooks);
                    fragment.adapter.notifyDataSetChanged();
                }

            } else {
                // An empty book_list takes the same path as a parse error or a failed request.
                fragment.resetLoad();
                fragment.dismissLoadingDialog();
            }

        } catch (JSONException e) {
            // Only JSONException is caught here, and books added before a bad entry remain in
            // bookstoreBooks.
            e.printStackTrace();
            fragment.resetLoad();
            fragment.dismissLoadingDialog();
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.resetLoad();
        fragment.dismissLoadingDialog();
    }

}
