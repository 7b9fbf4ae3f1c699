/*
 * Parses "book_list" into full BookDetail records (id, name, category, intro, finish flag, cover,
 * author), appends them to latestBooks and shows them in godGrid through a
 * BookstoreBookListAdapter. FourPagingCallback also appends to latestBooks, and
 * FourListItemClickListener reads it by position, so items from both requests end up in one list.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookstoreBookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class FourGridCallback extends RequestCallBack<String> {
    final FourFragment fragment;

    FourGridCallback(FourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        fragment.spareFlag = true;
        // Any exception, such as a missing key or a null view, is swallowed without logging. Items
        // added before the failure stay in latestBooks.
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
                    // Every item gets the same right-image setting 3 that FourPagingCallback also
                    // uses.
                    catetwo.setIsShowRightImg(3);
                    fragment.latestBooks.add(catetwo);
                }

                BookstoreBookListAdapter bookstoreBookListAdapter = new BookstoreBookListAdapter(fragment.getActivity(), fragment.latestBooks);
                fragment.godGrid.setAdapter(bookstoreBookListAdapter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
