/*
 * Handles one tab's book-list response for List_Fragment. Entries of the list array become
 * BookDetail objects appended to the fragment's items, and a BookListAdapter6 on listView is
 * created or refreshed. markLoaded runs before parsing and showIfLoaded after it, so both happen
 * even when parsing throws. A failed request touches only the error layout.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.Toast;

import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListFragmentHttpCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final List_Fragment fragment;
    /**
     * The tab index the request was made for; on failure the error layout appears only if tabIndex
     * still equals it. For example, a failed request for tab 2 changes nothing when tabIndex is 3.
     */
    private final int requestPage;

    ListFragmentHttpCallback(List_Fragment fragment, int requestPage) {
        this.fragment = fragment;
        this.requestPage = requestPage;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> s) {
        System.out.println(s.result.toString());
        fragment.markLoaded();
        try {
            JSONArray jsonArray = new JSONObject(s.result).getJSONArray("list");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(jsonObject.getString("bid"));
                    bookDetail.setBookname(jsonObject.getString("bookname"));
                    bookDetail.setCate_id(jsonObject.getString("cid"));
                    bookDetail.setCate_name(jsonObject.getString("catename"));
                    bookDetail.setIntro(jsonObject.getString("intro"));
                    bookDetail.setIsfinish(jsonObject.getString("finish"));
                    bookDetail.setPic(jsonObject.getString("pic"));
                    bookDetail.setSize(jsonObject.getString("size"));
                    bookDetail.setWname(jsonObject.getString("wname"));
                    fragment.items.add(bookDetail);
                }
                // The adapter is created once from fragment.activity and the items list; later
                // pages pass the same growing list to setDate and notify a full change.
                if (fragment.bookAdapter == null) {
                    fragment.bookAdapter = new BookListAdapter6(fragment.activity, fragment.items);
                    fragment.listView.setAdapter(fragment.bookAdapter);
                } else {
                    fragment.bookAdapter.setDate(fragment.items);
                    fragment.bookAdapter.notifyDataSetChanged();
                }
            } else {
                // Shown for every empty response, whether or not it is the first page.
                ToastUtils.show(fragment.activity, "没有更多数据了", Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.showIfLoaded();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Neither markLoaded nor showIfLoaded is called on failure.
        if (fragment.tabIndex == requestPage) {
            fragment.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
