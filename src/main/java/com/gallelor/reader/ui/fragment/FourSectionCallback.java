/*
 * Parses "book_list" into BookDetail items with id, name and cover, appends them to godBooks and
 * shows the whole list in thousandGrid through a BookListAdapter.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class FourSectionCallback extends RequestCallBack<String> {
    final FourFragment fragment;

    FourSectionCallback(FourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // Set first, so spareFlag turns true even if the response fails to parse.
        fragment.spareFlag = true;
        // Every exception is dropped without a log, so a missing key leaves godBooks partly filled
        // and the old adapter in place.
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            JSONArray jsonArray = jsonObject.getJSONArray("book_list");
            // An empty page changes nothing on screen. godBooks is never cleared here, so each
            // response adds to earlier ones.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject childObject = jsonArray.getJSONObject(i);
                    BookDetail catetwo = new BookDetail();
                    catetwo.setBid(childObject.getString("bid"));
                    catetwo.setBookname(childObject.getString("bookname"));
                    catetwo.setPic(childObject.getString("pic"));
                    fragment.godBooks.add(catetwo);
                }

                BookListAdapter bookListAdapter = new BookListAdapter(fragment.getActivity(), fragment.godBooks);
                fragment.thousandGrid.setAdapter(bookListAdapter);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
