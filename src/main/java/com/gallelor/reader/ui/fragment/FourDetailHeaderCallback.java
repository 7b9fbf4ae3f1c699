/*
 * Fills a header on FourFragment from the first "book_list" entry and appends the remaining
 * entries to girlBooks as full BookDetail items shown in xkGrid. The first book's bid is kept in
 * spareString2, which FourHeaderClickListener later sends as the "bid" extra when the header is
 * tapped.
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

class FourDetailHeaderCallback extends RequestCallBack<String> {
    final FourFragment fragment;

    FourDetailHeaderCallback(FourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        fragment.spareFlag = true;
        try {
            JSONObject jsonObject = new JSONObject(response.result);

            JSONArray jsonArray = jsonObject.getJSONArray("book_list");


            // the first book fills the header, the rest go into the grid
            fragment.xkNameText.setText(jsonArray.getJSONObject(0).getString("bookname"));
            fragment.xkIntroText.setText(jsonArray.getJSONObject(0).getString("intro"));
            fragment.xkAuthorText.setText(jsonArray.getJSONObject(0).getString("wname"));
            // A "finish" value of "0" picks the first label; any other string picks the second.
            if (jsonArray.getJSONObject(0).getString("finish").equals("0")) {
                fragment.xkCategoryText.setText(" • 连载");
            } else {
                fragment.xkCategoryText.setText(" • 完结");
            }
            fragment.spareString2 = jsonArray.getJSONObject(0).getString("bid");
            fragment.xkFinishText.setText(" • " + jsonArray.getJSONObject(0).getString("cate"));
            fragment.imageLoader.displayImage(jsonArray.getJSONObject(0).getString("pic"),
                    fragment.xkCoverImage, fragment.imageOptions);
            // Always true once the header lines above succeed, since index 0 must exist. The loop
            // starts at 1, so a one-book list adds nothing but still sets an adapter over
            // girlBooks.
            if (jsonArray.length() > 0) {
                for (int i = 1; i < jsonArray.length(); i++) {
                    JSONObject childObject = jsonArray.getJSONObject(i);
                    BookDetail info = new BookDetail();
                    info.setBid(childObject.getString("bid"));
                    info.setBookname(childObject.getString("bookname"));
                    info.setCate_name(childObject.getString("cate"));
                    info.setIntro(childObject.getString("intro"));
                    info.setIsfinish(childObject.getString("finish"));
                    info.setPic(childObject.getString("pic"));
                    info.setWname(childObject.getString("wname"));
                    // girlBooks is not cleared here, so repeat calls append to what earlier calls
                    // added, and the new adapter shows all of it.
                    fragment.girlBooks.add(info);
                }

                BookListAdapter allAdapter = new BookListAdapter(fragment.getActivity(), fragment.girlBooks);
                fragment.xkGrid.setAdapter(allAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
    }


}
