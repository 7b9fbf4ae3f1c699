/*
 * Fills MainActivity's free featured section from "book_list". Entry 0 populates the free featured
 * card and stores its id in featuredBookId. Entries 1 to 3 are appended to featuredBooksFree and
 * bound to featuredGridFree through a new BookListAdapter. shelfLoaded is set before parsing, so
 * it is true even for a malformed body. JSON errors are logged and request failures are ignored.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SecondBookDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    SecondBookDetailCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {

        activity.shelfLoaded = true;

        try {
            JSONObject json = new JSONObject(stringResponseInfo.result);
            JSONArray statesObj = json.getJSONArray("book_list");
            activity.featuredNameTextFree.setText(statesObj.getJSONObject(0).getString("bookname"));
            activity.featuredIntroTextFree.setText(statesObj.getJSONObject(0).getString("intro"));
            activity.featuredAuthorTextFree.setText(statesObj.getJSONObject(0).getString("wname"));
            // A "finish" value of "0" picks the serial label and badge. Any other value gets the
            // finished label and badge, with the title bar color as its text color.
            if(statesObj.getJSONObject(0).getString("finish").equals("0")){
                activity.featuredFinishTextFree.setText("连载");
                activity.featuredFinishTextFree.setBackgroundResource(R.drawable.book_state_serial_bg);
                activity.featuredFinishTextFree.setTextColor(activity.getResources().getColor(R.color.book_state_serial_bg_color));
            }else{
                activity.featuredFinishTextFree.setText("完结");
                activity.featuredFinishTextFree.setBackgroundResource(R.drawable.book_state_bg);
                activity.featuredFinishTextFree.setTextColor(activity.getResources().getColor(R.color.app_title_bar_color));
            }
            // Only entry 0's id is kept on the activity. It is assigned after the text fields, so
            // if an earlier field is missing, the exception skips this line and the previous id
            // stays in place.
            activity.featuredBookId = statesObj.getJSONObject(0).getString("bid");
            activity.featuredCategoryTextFree.setText(statesObj.getJSONObject(0).getString("cate"));
            // The cover is loaded asynchronously by the shared imageLoader with the activity's
            // display options.
            activity.imageLoader.displayImage(statesObj.getJSONObject(0).getString("pic"),
                    activity.featuredCoverImageFree, activity.options);
            if(statesObj.length() > 0){
                // i starts at 1 because entry 0 is on the card, and stops at 4 or at the end of
                // the array. For example, 10 entries give indices 1 to 3, and 3 entries give
                // indices 1 and 2.
                for (int i = 1; i < 4 && i < statesObj.length(); i++) {
                    JSONObject currentBook = statesObj.getJSONObject(i);
                    BookDetail currentDetail = new BookDetail();
                    currentDetail.setBid(currentBook.getString("bid"));
                    currentDetail.setBookname(currentBook.getString("bookname"));
                    currentDetail.setCate_name(currentBook.getString("cate"));
                    currentDetail.setIntro(currentBook.getString("intro"));
                    currentDetail.setIsfinish(currentBook.getString("finish"));
                    currentDetail.setPic(currentBook.getString("pic"));
                    currentDetail.setWname(currentBook.getString("wname"));
                    // Items are appended, so the existing contents of featuredBooksFree are kept
                    // and a reload without clearing grows the grid.
                    activity.featuredBooksFree.add(currentDetail);
                }
                // A new adapter is attached on every successful reply.
                BookListAdapter adapter = new BookListAdapter(activity,activity.featuredBooksFree);
                activity.featuredGridFree.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
