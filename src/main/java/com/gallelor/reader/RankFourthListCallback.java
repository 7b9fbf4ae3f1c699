/*
 * Parses a response whose "list" array holds books, makes each entry a BookDetail appended to
 * RankActivity.xinshuList, then shows up to the first three book names in the xs labels. A failed
 * request or a parse error leaves the labels as they were.
 */
package com.gallelor.reader;

import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//新书排行的数据回调
class RankFourthListCallback extends RequestCallBack<String> {
    final RankActivity activity;

    RankFourthListCallback(RankActivity rankactivity) {
        super();
        activity = rankactivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // A response without a "list" array throws JSONException here, so nothing is added; an
            // empty array skips the whole block and leaves the labels untouched.
            JSONArray jsonArray = (new JSONObject(responseInfo.result)).getJSONArray("list");
            if (jsonArray.length() > 0) {
                int i = 0;
                // Every entry must carry all six keys, because getString throws on a missing one.
                // That ends the loop with earlier entries already appended and the labels not
                // updated.
                while (i < jsonArray.length()) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    BookDetail bookdetail = new BookDetail();
                    bookdetail.setBid(jsonobject.getString("bid"));
                    bookdetail.setBookname(jsonobject.getString("bookname"));
                    bookdetail.setWname(jsonobject.getString("wname"));
                    bookdetail.setPic(jsonobject.getString("pic"));
                    bookdetail.setIntro(jsonobject.getString("intro"));
                    bookdetail.setIsfinish(jsonobject.getString("finish"));
                    // xinshuList is only appended to here. A second response therefore still shows
                    // indexes 0 to 2, the books of the first response, unless the list was emptied
                    // in between.
                    activity.xinshuList.add(bookdetail);
                    i++;
                }
                // Each label is set only when xinshuList holds a book for it.
                activity.xsFirstName.setText(activity.xinshuList.get(0).getBookname());
                if (activity.xinshuList.size() > 1) {
                    activity.xsSecondName.setText(activity.xinshuList.get(1).getBookname());
                }
                if (activity.xinshuList.size() > 2) {
                    activity.xsThirdName.setText(activity.xinshuList.get(2).getBookname());
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
    }
}
