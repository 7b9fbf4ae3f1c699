/*
 * Appends the bid, name and cover of each "book_list" entry to TwoFragment's bookListX and binds a
 * new BookListAdapter over it to maleWellGrid.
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

class EditorPickCallback extends RequestCallBack<String> {
    final TwoFragment fragment;

    EditorPickCallback(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // This is set before parsing, so a failed parse still leaves it true.
        this.fragment.isLoading = true;
        // Any exception in this block, from JSON or from the view, is swallowed with no log.
        try {
            JSONArray jsonobj_aaData = new JSONObject(responseInfo.result).getJSONArray("book_list");
            // Logs the entry count at error level, for example "ZHUBIAN_PROTOCOL  3" for three
            // entries.
            LogUtils.e(new StringBuilder(String.valueOf("ZHUBIAN_PROTOCOL  ")).append(jsonobj_aaData.length()).toString());
            if (jsonobj_aaData.length() > 0) {
                for (int i = 0; i < jsonobj_aaData.length(); i++) {
                    JSONObject json = jsonobj_aaData.getJSONObject(i);
                    BookDetail bean = new BookDetail();
                    bean.setBid(json.getString("bid"));
                    bean.setBookname(json.getString("bookname"));
                    bean.setPic(json.getString("pic"));
                    // Rows are appended without clearing, so a second response of 3 entries leaves
                    // 6 rows.
                    this.fragment.bookListX.add(bean);
                }
                BookListAdapter bookListAdapter = new BookListAdapter(this.fragment.getActivity(), this.fragment.bookListX);
                this.fragment.maleWellGrid.setAdapter(bookListAdapter);
            }
        } catch (Exception e) {
        }
    }
}
