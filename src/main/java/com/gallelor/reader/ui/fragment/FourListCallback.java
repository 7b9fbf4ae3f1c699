/*
 * Parses "book_list" into BookDetail items with id, name and cover, appends them to xkBooks and
 * shows the full list in girlFeedGrid through a BookListAdapter.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class FourListCallback extends RequestCallBack<String> {
    final FourFragment fragment;

    FourListCallback(FourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        fragment.spareFlag = true;
        // Any exception, such as a missing key or a null girlFeedGrid, is dropped silently; items
        // parsed before it stay in xkBooks.
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            JSONArray jsonArray = jsonObject.getJSONArray("book_list");
            // Logs the page size at error level through xUtils LogUtils, including when it is 0.
            LogUtils.e("ZHUBIAN_PROTOCOL  " + jsonArray.length());
            // An empty page leaves the grid and its adapter as they were.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject childObject = jsonArray.getJSONObject(i);
                    BookDetail catetwo = new BookDetail();
                    catetwo.setBid(childObject.getString("bid"));
                    catetwo.setBookname(childObject.getString("bookname"));
                    catetwo.setPic(childObject.getString("pic"));
                    fragment.xkBooks.add(catetwo);
                }

                BookListAdapter allAdapter = new BookListAdapter(fragment.getActivity(), fragment.xkBooks);
                fragment.girlFeedGrid.setAdapter(allAdapter);
            }


        } catch (Exception e) {
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
