/*
 * Handles the response for the book store channel's new-books request and fills the activity's
 * hot-selling grid. On success it first marks the new-books load as done and asks the activity to
 * check overall completion. It then parses each "book_list" entry into a BookDetail appended to
 * the activity's sellLikeHotBooks list, and binds a new RankAdapter over that list to
 * sellLikeHotGridView. On failure it only calls the activity's onLoadFinished.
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

class BookStoreChannelCallback3 extends RequestCallBack<String> {
    /**
     * Activity whose flag, book list and grid view this callback updates in place.
     */
    final BookStore_Channel_Act activity;
    BookStoreChannelCallback3(BookStore_Channel_Act activity){
        this.activity=activity;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject jsonObject;
        // The flag is set and completion is checked before parsing, so a malformed body still
        // counts as loaded.
        activity.newBooksLoaded=true;
        activity.checkLoadComplete();
        try {
            jsonObject = new JSONObject(responseInfo.result);
            JSONArray bookArray=jsonObject.getJSONArray("book_list");
            // An empty list leaves the grid's adapter untouched.
            if(bookArray.length()>0){
                for(int i=0;i<bookArray.length();i++){
                    JSONObject bookObject=bookArray.getJSONObject(i);
                    BookDetail bookDetail=new BookDetail();
                    // Every field is read with getString, which throws JSONException when a key is
                    // missing; books already appended stay in the list, but no adapter is set.
                    bookDetail.setBid(bookObject.getString("bid"));
                    bookDetail.setBookname(bookObject.getString("bookname"));
                    bookDetail.setCate_id(bookObject.getString("cate_id"));
                    bookDetail.setCate_name(bookObject.getString("cate_name"));
                    bookDetail.setIntro(bookObject.getString("intro"));
                    bookDetail.setIsfinish(bookObject.getString("isfinish"));
                    bookDetail.setIsvip(bookObject.getString("isvip"));
                    bookDetail.setPic(bookObject.getString("pic"));
                    bookDetail.setSize(bookObject.getString("size"));
                    bookDetail.setWid(bookObject.getString("wid"));
                    bookDetail.setWname(bookObject.getString("wname"));
                    activity.sellLikeHotBooks.add(bookDetail);
                }
                // The list is not cleared here, so the new adapter also shows books appended by
                // any earlier response.
                RankAdapter rankAdapter=new RankAdapter(activity, activity.sellLikeHotBooks);
                activity.sellLikeHotGridView.setAdapter(rankAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        activity.onLoadFinished();
    }
}
