/*
 * Marks data as loaded, appends up to four book_list entries (bid, name, cover) to editorBooks and
 * shows the whole accumulated list in editorGrid through a new BookListAdapter.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取书单中的前四本书
 */
class TopFourBooksCallback2 extends RequestCallBack<String> {

    final ThreeFragment fragment;

    TopFourBooksCallback2(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    /**
     * dataLoaded is set before parsing, so it is true even for a body that fails to parse.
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

            if (array.length() > 0) {
                // For 7 entries count is 4, and entries 4 to 6 are ignored; for 2 entries count is
                // 2, and both are added.
                int count = Math.min(4, array.length());
                for (int i = 0; i < count; i++) {

                    JSONObject obj = array.getJSONObject(i);

                    BookDetail detail = new BookDetail();
                    detail.setBid(obj.getString("bid"));
                    detail.setBookname(obj.getString("bookname"));
                    detail.setPic(obj.getString("pic"));

                    // Books are appended to editorBooks, so the limit of four applies to each
                    // response, not to the list as a whole.
                    fragment.editorBooks.add(detail);
                }

                // 填充到列表中
                BookListAdapter adapter = new BookListAdapter(fragment.getActivity(), fragment.editorBooks);
                fragment.editorGrid.setAdapter(adapter);

            }

        } catch (JSONException e) {
            // A missing key stops the loop. Books added before it remain, and no adapter is set.
            e.printStackTrace();
        }
    }

    /**
     * Failures leave editorBooks, dataLoaded and the grid as they were.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
