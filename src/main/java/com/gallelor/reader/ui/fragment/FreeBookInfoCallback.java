/*
 * Turns each entry of the reply's "book_list" array into a BookDetail, appends it to hotBooks, and
 * binds hotBooks to godGridView through a new BookstoreBookListAltAdapter. Rows are never cleared
 * here, so each successful reply grows hotBooks, and the fresh adapter shows every row gathered so
 * far.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookstoreBookListAltAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class FreeBookInfoCallback extends RequestCallBack<String> {
    final FreeFragment fragment;

    FreeBookInfoCallback(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        // Set before parsing, so it is true even when the body cannot be parsed.
        fragment.isRefreshing = true;
        String s;
        JSONArray jsonarray;
        s = responseinfo.result;
        try {
            // Any exception, such as a missing key, is swallowed below. Rows added before it stay
            // in hotBooks, but the grid adapter is not replaced.
            jsonarray = (new JSONObject(s)).getJSONArray("book_list");
            if (jsonarray.length() > 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    BookDetail bookdetail = new BookDetail();
                    bookdetail.setBid(jsonobject.getString("bid"));
                    bookdetail.setBookname(jsonobject.getString("bookname"));
                    bookdetail.setCate_name(jsonobject.getString("cate"));
                    bookdetail.setIntro(jsonobject.getString("intro"));
                    bookdetail.setIsfinish(jsonobject.getString("finish"));
                    bookdetail.setPic(jsonobject.getString("pic"));
                    bookdetail.setWname(jsonobject.getString("wname"));
                    // Only rows from this callback get an isShowRightImg value; the other
                    // callbacks here leave it unset.
                    bookdetail.setIsShowRightImg(3);
                    fragment.hotBooks.add(bookdetail);
                }

                // Reached only for a non-empty array; an empty reply keeps the grid's current
                // adapter.
                BookstoreBookListAltAdapter bestSellerAdapter = new BookstoreBookListAltAdapter(fragment.getActivity(), fragment.hotBooks);
                fragment.godGridView.setAdapter(bestSellerAdapter);

            }
        } catch (Exception exception) {
        }
    }
}
