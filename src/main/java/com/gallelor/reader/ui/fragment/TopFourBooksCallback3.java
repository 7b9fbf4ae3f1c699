/*
 * Takes at most the first four "book_list" entries of a response, appends their bid, name and
 * cover to TwoFragment's bookListN, and binds a new BookListAdapter over it to editorGrid.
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

class TopFourBooksCallback3 extends RequestCallBack<String> {
    final TwoFragment fragment;

    TopFourBooksCallback3(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // This is set before parsing, so it is true even when parsing fails.
        this.fragment.isLoading = true;
        try {
            JSONArray jsonobj_aaData = new JSONObject(responseInfo.result).getJSONArray("book_list");
            // An empty list leaves bookListN and editorGrid unchanged.
            if (jsonobj_aaData.length() > 0) {
                // The bound is at most 4, or fewer when the list is shorter.
                // Entries past the fourth are ignored.
                for (int i = 0; i < Math.min(4, jsonobj_aaData.length()); i++) {
                    JSONObject json = jsonobj_aaData.getJSONObject(i);
                    BookDetail bean = new BookDetail();
                    bean.setBid(json.getString("bid"));
                    bean.setBookname(json.getString("bookname"));
                    bean.setPic(json.getString("pic"));
                    // bookListN is not cleared, so a second response of 6 entries takes it from 4
                    // to 8 rows.
                    this.fragment.bookListN.add(bean);
                }
                this.fragment.editorGrid.setAdapter(new BookListAdapter(this.fragment.getActivity(), this.fragment.bookListN));
            }
        } catch (JSONException e) {
            // A missing key stops the loop early; the rows added so far stay in bookListN, but no
            // adapter is bound.
            e.printStackTrace();
        }
    }
}
