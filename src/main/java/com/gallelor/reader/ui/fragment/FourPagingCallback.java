/*
 * Handles one page of the paged book list: each "book_list" entry becomes a full BookDetail
 * appended to latestBooks, and boyGoodsList shows the list. The first non-empty page creates and
 * attaches the shared adapter; later pages hand the same list back through setDate and
 * notifyDataSetChanged. An empty page, a parse error and a network failure each call
 * resetLoadState and then dismissLoadingDialog. Unlike the other callbacks, it does not set
 * spareFlag.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookstoreBookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FourPagingCallback extends RequestCallBack<String> {
    final FourFragment fragment;

    FourPagingCallback(FourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            JSONArray jsonArray = jsonObject.getJSONArray("book_list");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject childObject = jsonArray.getJSONObject(i);
                    BookDetail catetwo = new BookDetail();
                    catetwo.setBid(childObject.getString("bid"));
                    catetwo.setBookname(childObject.getString("bookname"));
                    catetwo.setCate_name(childObject.getString("cate"));
                    catetwo.setIntro(childObject.getString("intro"));
                    catetwo.setIsfinish(childObject.getString("finish"));
                    catetwo.setPic(childObject.getString("pic"));
                    catetwo.setWname(childObject.getString("wname"));
                    catetwo.setIsShowRightImg(3);
                    fragment.latestBooks.add(catetwo);
                }

                // A null adapter marks the first page shown, so the divider is removed only once,
                // when the list is attached.
                if (fragment.adapter == null) {
                    fragment.adapter = new BookstoreBookListAdapter(fragment.getActivity(), fragment.latestBooks);
                    fragment.boyGoodsList.setDivider(null);
                    fragment.boyGoodsList.setAdapter(fragment.adapter);
                } else {
                    // The adapter receives the same latestBooks list each time, so the refresh
                    // shows every page loaded so far.
                    fragment.adapter.setDate(fragment.latestBooks);
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                fragment.resetLoadState();
                fragment.dismissLoadingDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.resetLoadState();
            fragment.dismissLoadingDialog();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.resetLoadState();
        fragment.dismissLoadingDialog();
    }
}
