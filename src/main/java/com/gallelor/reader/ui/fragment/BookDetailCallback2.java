/*
 * Handles a "book_list" response for TwoFragment's featured block. Entry 0 fills the header views
 * and its bid goes to subtitleText, and entries from index 1 on are appended to bookListP and
 * shown in xkGrid. FeaturedClickListener and DetailItemClickListener later read subtitleText and
 * bookListP.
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

class BookDetailCallback2 extends RequestCallBack<String> {
    final TwoFragment fragment;

    BookDetailCallback2(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    /**
     * A failed request changes nothing, so the header and grid keep what they showed before.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // This is set before parsing, so it is true even when the JSON turns out bad.
        this.fragment.isLoading = true;
        try {
            JSONArray jsonobj_aaData = new JSONObject(responseInfo.result).getJSONArray("book_list");
            // Entry 0 is read before any length check, so an empty "book_list" throws
            // JSONException here and nothing is updated.
            this.fragment.xkNameText.setText(jsonobj_aaData.getJSONObject(0).getString("bookname"));
            this.fragment.xkIntroText.setText(jsonobj_aaData.getJSONObject(0).getString("intro"));
            this.fragment.xkAuthorText.setText(jsonobj_aaData.getJSONObject(0).getString("wname"));
            // A "finish" value of "0" picks the 连载 label, and any other value, such as "1", picks
            // 完结.
            if (jsonobj_aaData.getJSONObject(0).getString("finish").equals("0")) {
                this.fragment.xkCateText.setText(" • 连载");
            } else {
                this.fragment.xkCateText.setText(" • 完结");
            }
            this.fragment.subtitleText = jsonobj_aaData.getJSONObject(0).getString("bid");
            // xkFinishText gets the category and xkCateText gets the status, the reverse of what
            // their names suggest.
            this.fragment.xkFinishText.setText(" • " + jsonobj_aaData.getJSONObject(0).getString("cate"));
            this.fragment.imageLoader.displayImage(jsonobj_aaData.getJSONObject(0).getString("pic"), this.fragment.xkCoverImage, this.fragment.displayOptions);
            if (jsonobj_aaData.length() > 0) {
                // The loop starts at 1 because entry 0 is already in the header, so a list of 5
                // adds 4 beans; bookListP is not cleared, so a repeat response appends to it.
                for (int i = 1; i < jsonobj_aaData.length(); i++) {
                    JSONObject json = jsonobj_aaData.getJSONObject(i);
                    BookDetail bean = new BookDetail();
                    bean.setBid(json.getString("bid"));
                    bean.setBookname(json.getString("bookname"));
                    bean.setCate_name(json.getString("cate"));
                    bean.setIntro(json.getString("intro"));
                    bean.setIsfinish(json.getString("finish"));
                    bean.setPic(json.getString("pic"));
                    bean.setWname(json.getString("wname"));
                    this.fragment.bookListP.add(bean);
                }
                this.fragment.xkGrid.setAdapter(new BookListAdapter(this.fragment.getActivity(), this.fragment.bookListP));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
