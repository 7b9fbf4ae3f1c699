/*
 * Marks data as loaded and appends the bid, name and cover of each book_list entry to
 * limitPriceBooks, then shows the whole list in limitFreeGrid through a new LimitTimePriceAdapter.
 * An empty list resets the fragment's pageOffset to 0 instead.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.gallelor.reader.ui.adapter.LimitTimePriceAdapter;
import com.gallelor.reader.ui.bean.BookDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SimpleBookListCallback extends RequestCallBack<String> {

    final ThreeFragment fragment;

    SimpleBookListCallback(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {

        // 已经拿到数据了
        fragment.dataLoaded = true;

        // 解析数据
        String result = response.result;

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

                    fragment. limitPriceBooks.add(detail);
                }

                // 填充到列表中
                LimitTimePriceAdapter adapter = new LimitTimePriceAdapter(fragment.getActivity(), fragment. limitPriceBooks);

                // The adapter is built even when limitFreeGrid is null, but it is attached only
                // when the grid exists. The books stay in limitPriceBooks either way.
                if (fragment.limitFreeGrid != null)
                    fragment.limitFreeGrid.setAdapter(adapter);

            } else {

                // 没有数据
                fragment.pageOffset = 0;

            }

        } catch (JSONException e) {
            // Only JSONException is caught. When a later entry lacks a key, earlier entries stay
            // in limitPriceBooks and no adapter is built.
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves pageOffset, dataLoaded and the list untouched.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
