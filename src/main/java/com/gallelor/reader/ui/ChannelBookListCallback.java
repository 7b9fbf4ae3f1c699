/*
 * Parses a channel's book list reply into BookDetail objects, appends them to the activity's
 * hotRecommendBooks and shows them in hotRecommendGridView through a fresh RankAdapter. Success
 * and failure both end with onLoadFinished, so the loading state is closed whatever the reply
 * holds.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.RankAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelBookListCallback
extends RequestCallBack<String> {
    final BookStore_Channel_Act activity;

    ChannelBookListCallback(BookStore_Channel_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // The flag is set and checkLoadComplete is called before parsing, so this request counts
        // as done even when its JSON is malformed.
        this.activity.bestSellingLoaded = true;
        this.activity.checkLoadComplete();
        try {
            JSONObject json = new JSONObject(response.result);
            JSONArray array = json.getJSONArray("book_list");
            // An empty book_list leaves the grid's current adapter in place.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject object = array.getJSONObject(i);
                    BookDetail info = new BookDetail();
                    info.setBid(object.getString("bid"));
                    // The name key depends on channelType: "Editor" and "Published" read "title",
                    // "Boy" reads "bookname", and any other type leaves the book name unset.
                    if (this.activity.channelType.equals("Editor")) {
                    	//编辑推荐
                        info.setBookname(object.getString("title"));
                    } else if (this.activity.channelType.equals("Boy")) {
                    	//男生频道
                        info.setBookname(object.getString("bookname"));
                    } else if (this.activity.channelType.equals("Published")) {
                        info.setBookname(object.getString("title"));
                    }
                    // Every remaining key is read with getString, so one missing field throws,
                    // stops the loop and skips the adapter. Books already appended stay in the
                    // list.
                    info.setCate_id(object.getString("cate_id"));
                    info.setCate_name(object.getString("cate_name"));
                    info.setIntro(object.getString("intro"));
                    info.setIsfinish(object.getString("isfinish"));
                    info.setIsvip(object.getString("isvip"));
                    info.setPic(object.getString("pic"));
                    info.setSize(object.getString("size"));
                    info.setWname(object.getString("wname"));
                    this.activity.hotRecommendBooks.add(info);
                }
                // The list is appended to and not cleared here, so the adapter wraps everything
                // gathered so far.
                RankAdapter adapter = new RankAdapter(this.activity, this.activity.hotRecommendBooks);
                this.activity.hotRecommendGridView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.onLoadFinished();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.onLoadFinished();
    }
}
