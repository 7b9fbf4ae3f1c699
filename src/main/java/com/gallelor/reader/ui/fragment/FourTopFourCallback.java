/*
 * Parses "book_list", keeps at most its first four entries as BookDetail items with id, name and
 * cover in editorBooks, and shows editorBooks in editorGrid through a BookListAdapter.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FourTopFourCallback extends RequestCallBack<String> {
    final FourFragment fragment;

    FourTopFourCallback(FourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // Set before parsing, so a malformed body still marks spareFlag true. A JSONException is
        // printed and leaves the adapter unchanged.
        fragment.spareFlag = true;
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            JSONArray jsonArray = jsonObject.getJSONArray("book_list");
            if (jsonArray.length() > 0) {
                // at most the first four books
                for (int i = 0; i < 4 && i < jsonArray.length(); i++) {
                    JSONObject childObject = jsonArray.getJSONObject(i);
                    BookDetail info = new BookDetail();
                    info.setBid(childObject.getString("bid"));
                    info.setBookname(childObject.getString("bookname"));
                    info.setPic(childObject.getString("pic"));
                    fragment.editorBooks.add(info);
                }

                BookListAdapter adapter = new BookListAdapter(fragment.getActivity(), fragment.editorBooks);
                fragment.editorGrid.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
