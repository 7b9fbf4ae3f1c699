/*
 * Parses a JSON answer with a "list" array into BookDetail rows for FenleiwanjieFragment.
 * CategoryItemClickListener3 later reads the same items list by position to open a book.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookListAdapter2;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts "list" entries in FenleiwanjieFragment's items and shows them in listView. A
 * BookListAdapter2 is created once and reused after that.
 */
class CategoryListCallback extends RequestCallBack<String> {
    /**
     * Holds the fragment whose items, adapter and listView this callback reads and replaces.
     */
    final FenleiwanjieFragment fragment;

    CategoryListCallback(FenleiwanjieFragment fenleiwanjieFragment) {
        this.fragment = fenleiwanjieFragment;
    }

    /**
     * A failed request changes nothing, so the rows from the last good answer stay on screen.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            BookDetail bean;
            JSONObject jsonobj = new JSONObject(responseInfo.result);
            // The whole parsed answer is printed twice with the same label, here and again after
            // clearing.
            System.out.println("热销:" + jsonobj);
            JSONArray jsonobj_aaData = jsonobj.getJSONArray("list");
            // A view made again loads again: the answer replaces the rows, as on the first load.
            this.fragment.items.clear();
            System.out.println("热销:" + jsonobj);
            // An empty "list" still leaves items cleared, so the view ends up with no rows.
            if (jsonobj_aaData.length() > 0) {
                for (int i = 0; i < jsonobj_aaData.length(); i++) {
                    JSONObject json = jsonobj_aaData.getJSONObject(i);
                    bean = new BookDetail();
                    bean.setBid(json.getString("bid"));
                    bean.setBookname(json.getString("bookname"));
                    bean.setWname(json.getString("wname"));
                    bean.setPic(json.getString("pic"));
                    bean.setIntro(json.getString("intro"));
                    bean.setIsfinish(json.getString("finish"));
                    // The category name comes from the "catename" key here, not the "cate" key
                    // that the TwoFragment callbacks read.
                    bean.setCate_name(json.getString("catename"));
                    this.fragment.items.add(bean);
                }
            }
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new BookListAdapter2(this.fragment.getActivity(), this.fragment.items);
                this.fragment.listView.setAdapter(this.fragment.adapter);
                return;
            }
            // setDate is given the same items list the adapter was built with, and
            // notifyDataSetChanged then redraws the rows.
            this.fragment.adapter.setDate(this.fragment.items);
            this.fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // A missing key stops the loop partway: items keeps the rows parsed so far, but the
            // adapter is not notified.
            e.printStackTrace();
        }
    }
}
