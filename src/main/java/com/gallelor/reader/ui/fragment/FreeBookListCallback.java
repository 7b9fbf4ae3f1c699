/*
 * Appends the bid, name and cover of each book in the reply's "book_list" array to topBooks, and
 * shows topBooks in editorGridView through a new BookEditorAdapter. Only these three fields are
 * set, so other BookDetail fields, such as cate_id, keep their initial values.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookEditorAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FreeBookListCallback extends RequestCallBack<String> {
    final FreeFragment fragment;

    FreeBookListCallback(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        // Set before parsing, so it becomes true even if the reply is unreadable.
        fragment.isRefreshing = true;
        String s;
        JSONArray jsonarray;
        s = responseinfo.result;
        try {
            jsonarray = (new JSONObject(s)).getJSONArray("book_list");
            if (jsonarray.length() > 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    BookDetail bookdetail = new BookDetail();
                    bookdetail.setBid(jsonobject.getString("bid"));
                    bookdetail.setBookname(jsonobject.getString("bookname"));
                    bookdetail.setPic(jsonobject.getString("pic"));
                    fragment.topBooks.add(bookdetail);
                }

                // The new adapter wraps the whole topBooks list. Entries are never removed here,
                // so a second reply shows the first reply's books followed by its own.
                BookEditorAdapter bookStoreEditorAdapter = new BookEditorAdapter(fragment.getActivity(), fragment.topBooks);
                fragment.editorGridView.setAdapter(bookStoreEditorAdapter);

            }
            return;
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }

    }
}
