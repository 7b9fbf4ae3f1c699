/*
 * Handles one book-list response: it marks the fragment's data as loaded, turns each book_list
 * entry into a BookDetail and shows the accumulated newBooks in femaleHaowenGrid through a new
 * BookListAdapter.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This fills newBooks with the bid, name and cover of each entry in book_list.
 */
class GridBookCallback extends RequestCallBack<String> {

    final ThreeFragment fragment;

    GridBookCallback(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    /**
     * dataLoaded is set before parsing, so even a body that fails to parse counts as loaded.
     */
    @Override
    public void onSuccess(ResponseInfo<String> response) {

        // 已经拿到数据了
        fragment.dataLoaded = true;

        // 解析数据
        String result = response.result;

        // Any exception, such as one entry missing pic, ends parsing silently. Earlier entries
        // stay in newBooks, but no adapter is set.
        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.getJSONArray("book_list");

            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.getJSONObject(i);

                    BookDetail detail = new BookDetail();
                    detail.setBid(obj.getString("bid"));
                    detail.setBookname(obj.getString("bookname"));
                    detail.setPic(obj.getString("pic"));

                    // Books are appended, so repeated responses grow newBooks.
                    fragment.newBooks.add(detail);
                }

                // 填充到列表中
                BookListAdapter adapter = new BookListAdapter(fragment.getActivity(), fragment.newBooks);
                // Each response builds a fresh adapter over the whole list, so the grid also shows
                // books from earlier responses.
                fragment.femaleHaowenGrid.setAdapter(adapter);

            }

        } catch (Exception e) {
        }
    }

    /**
     * A failed request changes nothing here.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
