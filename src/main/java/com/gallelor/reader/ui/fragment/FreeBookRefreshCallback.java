/*
 * Handles the paged reply for the limited-free grid, which depends on the fragment's offset. Each
 * non-empty reply appends rows to bookList and attaches a fresh LimitTimePriceAdapterF over the
 * whole list. An empty reply can reset offset and call fragment.loadBooks again.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.LimitTimePriceAdapterF;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads limited-free books into bookList and shows them in limitFreeGridView. An empty reply
 * past offset 0 restarts from offset 0.
 */
class FreeBookRefreshCallback extends RequestCallBack<String> {
    final FreeFragment fragment;

    FreeBookRefreshCallback(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        // Set on every successful request, even if the body then fails to parse.
        fragment.isRefreshing = true;
        String s;
        JSONArray jsonarray;
       JSONObject jsonarray1;
        s = responseinfo.result;
        try {
           jsonarray1 = new JSONObject(s);
            jsonarray = jsonarray1.getJSONArray("book_list");
            System.out.println("fffffffff"+jsonarray1+fragment.offset);
            if (jsonarray.length() > 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    BookDetail bookdetail = new BookDetail();
                    bookdetail.setBid(jsonobject.getString("bid"));
                    bookdetail.setBookname(jsonobject.getString("bookname"));
                    bookdetail.setPic(jsonobject.getString("pic"));
                    // Only bid, bookname and pic are copied. FreeSecondListItemClickListener reads
                    // cate_id from these same rows, which this callback leaves unset.
                    fragment.bookList.add(bookdetail);
                }

                LimitTimePriceAdapterF limitTimeFreeAdapter = new LimitTimePriceAdapterF(fragment.getActivity(), fragment.bookList);
                fragment.limitFreeGridView.setAdapter(limitTimeFreeAdapter);

            }else if (fragment.offset != 0) {
                // An empty reply past offset 0 resets offset to 0 and reloads. An empty reply at
                // offset 0 does not trigger another load.
                fragment.offset = 0;
                // bookList is not cleared before this reload, so any rows for offset 0 are
                // appended behind those already held.
                fragment.loadBooks();

            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();

        }

    }
}
