/*
 * Marks data as loaded and appends each book_list entry, with name, category, intro, status, cover
 * and author, to bookstoreBooks. It then attaches a new BookstoreBookListAdapter over that list to
 * boyGoodsList.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.gallelor.reader.ui.adapter.BookstoreBookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;

import org.json.JSONArray;
import org.json.JSONObject;

class RankBookCallback extends RequestCallBack<String> {

    final ThreeFragment fragment;

    RankBookCallback(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {

        fragment.dataLoaded = true;
        // 解析数据
        String result = response.result;

        // Any exception is swallowed. Entries added before a bad one stay in bookstoreBooks, but
        // no new adapter is set.
        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.getJSONArray("book_list");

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
                    // This is the same value ListRefreshCallback sets on the bookstore entries
                    // that both callbacks share.
                    detail.setIsShowRightImg(3);
                    fragment. bookstoreBooks.add(detail);
                }

                // 填充到列表中
                BookstoreBookListAdapter adapter = new BookstoreBookListAdapter(fragment.getActivity(), fragment. bookstoreBooks);
                // This adapter is kept only locally and fragment.adapter is not set here.
                // ListRefreshCallback checks that field to decide whether to create an adapter or
                // refresh one.
                fragment.boyGoodsList.setAdapter(adapter);


            }

        } catch (Exception e) {
        }

    }

    /**
     * Failures change nothing here, including the loading dialog.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
