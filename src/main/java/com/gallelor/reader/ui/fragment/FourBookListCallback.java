/*
 * Parses a JSON response into BookDetail items holding "bid", "bookname" and "pic", and stores
 * them on the owning FourFragment. newBooks is never cleared here, so results build up across
 * calls. The grid adapter is rebuilt from the whole list each time.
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

/**
 * Appends "book_list" entries to newBooks and shows them in limitTimeGrid; an empty page past
 * offset 0 rewinds offset to 0 and asks for paged books again.
 */
class FourBookListCallback extends RequestCallBack<String> {
    final FourFragment fragment;

    FourBookListCallback(FourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // Set before parsing, so it turns true even when the body is not valid JSON.
        fragment.spareFlag = true;
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            JSONArray jsonArray = jsonObject.getJSONArray("book_list");
            System.out.println("fffffffff" + jsonObject + fragment.offset);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject childObject = jsonArray.getJSONObject(i);
                    BookDetail info = new BookDetail();
                    info.setBid(childObject.getString("bid"));
                    info.setBookname(childObject.getString("bookname"));
                    info.setPic(childObject.getString("pic"));
                    // A missing key throws JSONException, which stops the loop with earlier items
                    // already added and skips the adapter update.
                    fragment.newBooks.add(info);
                }

                LimitTimePriceAdapter limitFreeAdapter = new LimitTimePriceAdapter(fragment.getActivity(), fragment.newBooks);
                fragment.limitTimeGrid.setAdapter(limitFreeAdapter);
            } else if (fragment.offset != 0) {
                fragment.offset = 0;
                fragment.loadPagedBooks();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
