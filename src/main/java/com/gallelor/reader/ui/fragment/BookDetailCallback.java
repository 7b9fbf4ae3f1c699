/*
 * Fills a header and a grid from one book-list response. The first entry's name, intro, author,
 * status, category and cover go into the xk header views, and its bid goes into firstBookId. Each
 * later entry becomes a BookDetail appended to xkBooks, which a new BookListAdapter then shows in
 * xkGrid.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书单第一本书显示详情，其余书填入列表
 */
class BookDetailCallback extends RequestCallBack<String> {

    final ThreeFragment fragment;

    BookDetailCallback(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    /**
     * dataLoaded is set before parsing, so it becomes true even when the body fails to parse.
     */
    @Override
    public void onSuccess(ResponseInfo<String> response) {

        // 已经拿到数据了
        fragment.dataLoaded = true;

        // 解析数据
        String result = response.result;

        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.getJSONArray("book_list");

            // Entry 0 is read without a length check. An empty book_list throws JSONException
            // here, and the catch below only logs it, so the header and grid stay untouched.
            fragment.xkNameView.setText(array.getJSONObject(0).getString("bookname"));
            fragment.xkIntroView.setText(array.getJSONObject(0).getString("intro"));
            fragment.xkAuthorView.setText(array.getJSONObject(0).getString("wname"));
            // finish is compared as a string: "0" selects the first status label, and any other
            // value, such as "1", selects the second.
            if (array.getJSONObject(0).getString("finish").equals("0")) {
                fragment.xkCategoryView.setText(" • " + "连载");
            } else {
                fragment.xkCategoryView.setText(" • " + "完结");
            }
            // firstBookId holds the header book's bid.
            fragment.firstBookId = array.getJSONObject(0).getString("bid");
            fragment.xkFinishView.setText(" • " + array.getJSONObject(0).getString("cate"));
            fragment.imageLoader.displayImage(array.getJSONObject(0).getString("pic"), fragment.xkCoverImage, fragment.displayOptions);

            // This is always true once entry 0 has been read. The loop starts at 1 to skip the
            // header book, so a list of 5 adds 4 books.
            if (array.length() > 0) {
                for (int i = 1; i < array.length(); i++) {

                    JSONObject obj = array.getJSONObject(i);

                    BookDetail detail = new BookDetail();
                    detail.setBid(obj.getString("bid"));
                    detail.setBookname(obj.getString("bookname"));
                    detail.setCate_name(obj.getString("cate"));
                    detail.setIntro(obj.getString("intro"));
                    detail.setIsfinish(obj.getString("finish"));
                    detail.setPic(obj.getString("pic"));
                    detail.setWname(obj.getString("wname"));

                    // Related books are appended to xkBooks without clearing it first.
                    fragment.xkBooks.add(detail);
                }

                // 填充到列表中
                BookListAdapter adapter = new BookListAdapter(fragment.getActivity(), fragment.xkBooks);
                // A new adapter over all of xkBooks replaces the old one, even when the loop added
                // nothing (a one-entry list).
                fragment.xkGrid.setAdapter(adapter);
            }


        } catch (JSONException e) {
            // A missing key in a later entry stops the loop there. Books already added stay in
            // xkBooks, but no new adapter is set.
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves the header, xkBooks and dataLoaded as they were.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
