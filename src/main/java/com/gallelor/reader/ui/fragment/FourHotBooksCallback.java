/*
 * Parses "book_list" into BookDetail items with id, name and cover, appends them to recommendBooks
 * and shows the whole list in limitFreeGrid through a LimitTimePriceAdapter. An empty page resets
 * the shared offset to 0 without sending another request, unlike FourBookListCallback, which
 * reloads after the reset.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.LimitTimePriceAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FourHotBooksCallback extends RequestCallBack<String> {
    final FourFragment fragment;

    FourHotBooksCallback(FourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // Set on every success before parsing, as in the other FourFragment callbacks.
        fragment.spareFlag = true;
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            JSONArray jsonArray = jsonObject.getJSONArray("book_list");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject childObject = jsonArray.getJSONObject(i);
                    BookDetail info = new BookDetail();
                    info.setBid(childObject.getString("bid"));
                    info.setBookname(childObject.getString("bookname"));
                    info.setPic(childObject.getString("pic"));
                    fragment.recommendBooks.add(info);
                }

                // The adapter is built from all of recommendBooks, which this callback never
                // clears, so each response adds to what earlier ones showed.
                LimitTimePriceAdapter limitFreeAdapter = new LimitTimePriceAdapter(fragment.getActivity(), fragment.recommendBooks);
                if (fragment.girlFeedGrid != null) {
                    fragment.limitFreeGrid.setAdapter(limitFreeAdapter);
                }
            } else {
                // Only the counter changes; no request is sent from here.
                fragment.offset = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
    }


}
