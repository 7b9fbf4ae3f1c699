/*
 * Marks the fragment's data as loaded, logs the size of book_list and appends its entries to
 * hotBooks. It then shows the whole accumulated list in thousandGrid through a new
 * BookListAdapter.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This fills hotBooks with the bid, name and cover of each entry in book_list.
 */
class ProtocolBookCallback extends RequestCallBack<String> {

    final ThreeFragment fragment;

    ProtocolBookCallback(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    /**
     * dataLoaded turns true before parsing, so a body that does not parse still counts as loaded.
     */
    @Override
    public void onSuccess(ResponseInfo<String> response) {

        // 已经拿到数据了
        fragment.dataLoaded = true;

        // 解析数据
        String result = response.result;

        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.getJSONArray("book_list");
            // The count is logged at error level through LogUtils.e for every parsed response,
            // including an empty one.
            LogUtils.e("ZHUBIAN_PROTOCOL  " + array.length());

            // An empty book_list leaves thousandGrid without a new adapter.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {

                    // A missing bid, bookname or pic in any entry throws, and the catch swallows
                    // it. Earlier entries stay in hotBooks, and no adapter is set.
                    JSONObject obj = array.getJSONObject(i);

                    BookDetail detail = new BookDetail();
                    detail.setBid(obj.getString("bid"));
                    detail.setBookname(obj.getString("bookname"));
                    detail.setPic(obj.getString("pic"));

                    fragment.hotBooks.add(detail);
                }

                // 填充到列表中
                BookListAdapter adapter = new BookListAdapter(fragment.getActivity(), fragment.hotBooks);
                // Each response gets a new adapter over all of hotBooks, so after two responses of
                // 6 books the grid shows 12.
                fragment.thousandGrid.setAdapter(adapter);
            }

        } catch (Exception e) {
        }

    }

    /**
     * A failed request leaves dataLoaded, hotBooks and the grid unchanged.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
