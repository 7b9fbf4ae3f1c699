/*
 * Appends the bid, name and cover of every "book_list" entry to TwoFragment's bookListAh and binds
 * a new LimitTimePriceAdapter over it to limitFreeGrid. An empty list instead resets the
 * fragment's offset to 0.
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

class BookListCallback2 extends RequestCallBack<String> {
    final TwoFragment fragment;

    BookListCallback2(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // This is set before parsing, so it is true even if the JSON fails.
        this.fragment.isLoading = true;
        try {
            JSONArray jsonobj_aaData = new JSONObject(responseInfo.result).getJSONArray("book_list");
            if (jsonobj_aaData.length() > 0) {
                for (int i = 0; i < jsonobj_aaData.length(); i++) {
                    JSONObject json = jsonobj_aaData.getJSONObject(i);
                    BookDetail bean = new BookDetail();
                    bean.setBid(json.getString("bid"));
                    bean.setBookname(json.getString("bookname"));
                    bean.setPic(json.getString("pic"));
                    // bookListAh is not cleared here, so each response adds to the rows already
                    // there.
                    this.fragment.bookListAh.add(bean);
                }
                LimitTimePriceAdapter bookListAdapter = new LimitTimePriceAdapter(this.fragment.getActivity(), this.fragment.bookListAh);
                // If limitFreeGrid is null, the parsed rows stay in bookListAh with no adapter
                // bound; both branches return, so offset keeps its value.
                if (this.fragment.limitFreeGrid != null) {
                    this.fragment.limitFreeGrid.setAdapter(bookListAdapter);
                    return;
                }
                return;
            }
            // This line is reached only when "book_list" has zero entries.
            this.fragment.offset = 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
