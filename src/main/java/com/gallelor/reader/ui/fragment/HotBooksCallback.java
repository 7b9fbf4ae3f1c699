/*
 * Loads the hot-selling book list into a FenleixinshuFragment, turning each entry of the
 * response's "list" array into a BookDetail row in fragment.items. On the first load the list view
 * gets a new BookListAdapter2. On later loads the existing adapter is handed the items and
 * refreshed. Whether a new adapter is built depends only on fragment.adapter being null.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gallelor.reader.ui.adapter.BookListAdapter2;
import com.gallelor.reader.ui.bean.BookDetail;

/**
 * 加载热销书籍列表的回调
 */
class HotBooksCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    /**
     * Each response replaces fragment.items.
     */
    final FenleixinshuFragment fragment;

    HotBooksCallback(FenleixinshuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> arg0) {
        try {
            JSONObject json = new JSONObject(arg0.result);
            System.out.println("热销:" + json);
            JSONArray array = json.getJSONArray("list");
            // A view made again loads again: the answer replaces the rows, as on the first load.
            fragment.items.clear();
            System.out.println("热销:" + json);
            // An empty array leaves items cleared, and the adapter is still refreshed below, so
            // the list shows no rows.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(object.getString("bid"));
                    bookDetail.setBookname(object.getString("bookname"));
                    bookDetail.setWname(object.getString("wname"));
                    bookDetail.setPic(object.getString("pic"));
                    bookDetail.setIntro(object.getString("intro"));
                    bookDetail.setIsfinish(object.getString("finish"));
                    // This endpoint names the finish state finish and the category name catename.
                    bookDetail.setCate_name(object.getString("catename"));
                    fragment.items.add(bookDetail);
                }
            }
            // The adapter is null only until the first successful parse. After that, setDate
            // passes the same items list and notifyDataSetChanged redraws it.
            if (fragment.adapter == null) {
                fragment.adapter = new BookListAdapter2(fragment.getActivity(),
                        fragment.items);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.setDate(fragment.items);
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad entry; rows added before it remain in items.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
    }
}
