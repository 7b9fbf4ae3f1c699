/*
 * Loads a channel page's book list and shows it in two views. Every parsed entry goes into
 * activity.goodBooks, which backs a RankAdapter grid. Copies of the entries from index 3 onward go
 * into activity.goodBookList, which backs a BookCommentDownAdapter list. The load flag and
 * completeness check run before parsing, and onLoadFinished runs afterwards on success, on parse
 * error and on network failure alike.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.BookCommentDownAdapter;
import com.gallelor.reader.ui.adapter.RankAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelBooksCallback extends RequestCallBack<String> {
    final BookStore_Channel_Act activity;

    ChannelBooksCallback(BookStore_Channel_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Marked and checked before parsing, so this step happens even if the JSON below turns out
        // to be unreadable.
        activity.sellLikeHotLoaded = true;
        activity.checkLoadComplete();

        try {
            JSONObject json = new JSONObject(responseInfo.result);
            // A missing "book_list" key throws here, which skips both adapters but still reaches
            // onLoadFinished.
            JSONArray bjson = json.getJSONArray("book_list");
            if (bjson.length() > 0) {
                for (int i = 0; i < bjson.length(); i++) {
                    JSONObject entity = bjson.getJSONObject(i);
                    BookDetail detail = new BookDetail();
                    detail.setBid(entity.getString("bid"));
                    detail.setBookname(entity.getString("bookname"));
                    detail.setCate_id(entity.getString("cate_id"));
                    detail.setCate_name(entity.getString("cate_name"));
                    detail.setIntro(entity.getString("intro"));
                    detail.setIsfinish(entity.getString("isfinish"));
                    detail.setIsvip(entity.getString("isvip"));
                    detail.setPic(entity.getString("pic"));
                    detail.setSize(entity.getString("size"));
                    detail.setWname(entity.getString("wname"));
                    // Appended to whatever goodBooks already held, so the grid and the index-3
                    // split below work on the combined list.
                    activity.goodBooks.add(detail);
                }

                RankAdapter channelBookAdapter = new RankAdapter(activity, activity.goodBooks);
                activity.goodBookGridView.setAdapter(channelBookAdapter);

                // Starting at 3 keeps the first three books in the grid only. For example, 10
                // books give rows for indices 3 to 9, which is 7 list rows. With 3 or fewer books,
                // goodBookList gets no new rows.
                for (int j = 3; j < activity.goodBooks.size(); j++) {
                    // Each row is a new BookDetail built field by field, so the list's items are
                    // separate objects from the grid's.
                    BookDetail item = new BookDetail();
                    item.setBid(activity.goodBooks.get(j).getBid());
                    item.setBookname(activity.goodBooks.get(j).getBookname());
                    item.setCate_id(activity.goodBooks.get(j).getCate_id());
                    item.setCate_name(activity.goodBooks.get(j).getCate_name());
                    item.setIntro(activity.goodBooks.get(j).getIntro());
                    item.setIsfinish(activity.goodBooks.get(j).getIsfinish());
                    item.setIsvip(activity.goodBooks.get(j).getIsvip());
                    item.setPic(activity.goodBooks.get(j).getPic());
                    item.setSize(activity.goodBooks.get(j).getSize());
                    item.setWname(activity.goodBooks.get(j).getWname());
                    activity.goodBookList.add(item);
                }
                BookCommentDownAdapter channelBookAdapter2 = new BookCommentDownAdapter(activity, activity.goodBookList);
                activity.goodBookListView.setAdapter(channelBookAdapter2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the catch so that a parse failure still finishes the load.
        activity.onLoadFinished();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.onLoadFinished();
    }
}
