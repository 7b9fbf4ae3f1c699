/*
 * Fills MainActivity's featured section from a "book_list" JSON array. Entry 0 drives the large
 * featured card: name, intro, author, status badge, category and cover. Entries 1 to 3 become
 * BookDetail items that are appended to featuredBooks and shown in featuredGrid through a new
 * BookListAdapter. shelfLoaded is set before parsing, so it becomes true even when the body cannot
 * be parsed. Parse errors are only logged and request failures are ignored.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    BookDetailCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {

        activity.shelfLoaded = true;

        try {
            JSONObject json = new JSONObject(stringResponseInfo.result);
            JSONArray tempArray = json.getJSONArray("book_list");
            activity.featuredNameText.setText(tempArray.getJSONObject(0).getString("bookname"));
            activity.featuredIntroText.setText(tempArray.getJSONObject(0).getString("intro"));
            activity.featuredAuthorText.setText(tempArray.getJSONObject(0).getString("wname"));
            // A "finish" value of "0" selects the serial label, serial badge and serial text
            // color. Any other value is shown as finished, with the title bar color.
            if(tempArray.getJSONObject(0).getString("finish").equals("0")){
                activity.featuredFinishText.setText("连载");
                activity.featuredFinishText.setBackgroundResource(R.drawable.book_state_serial_bg);
                activity.featuredFinishText.setTextColor(activity.getResources().getColor(R.color.book_state_serial_bg_color));
            }else{
                activity.featuredFinishText.setText("完结");
                activity.featuredFinishText.setBackgroundResource(R.drawable.book_state_bg);
                activity.featuredFinishText.setTextColor(activity.getResources().getColor(R.color.app_title_bar_color));
            }
            activity.featuredCategoryText.setText(tempArray.getJSONObject(0).getString("cate"));
            // The cover loads asynchronously through the activity's shared image loader, using the
            // activity's display options.
            activity.imageLoader.displayImage(tempArray.getJSONObject(0).getString("pic"),
                    activity.featuredCoverImage, activity.options);
            if(tempArray.length() > 0){
                // Entry 0 is already on the card, so the grid takes at most three more. With 6
                // entries it adds indices 1, 2 and 3; with 2 entries it adds only index 1.
                for (int i = 1; i < 4 && i < tempArray.length(); i++) {
                    JSONObject currentBook = tempArray.getJSONObject(i);
                    BookDetail currentDetail = new BookDetail();
                    currentDetail.setBid(currentBook.getString("bid"));
                    currentDetail.setBookname(currentBook.getString("bookname"));
                    currentDetail.setCate_name(currentBook.getString("cate"));
                    currentDetail.setIntro(currentBook.getString("intro"));
                    currentDetail.setIsfinish(currentBook.getString("finish"));
                    currentDetail.setPic(currentBook.getString("pic"));
                    currentDetail.setWname(currentBook.getString("wname"));
                    // Items are appended, so featuredBooks keeps whatever it held before this
                    // reply.
                    activity.featuredBooks.add(currentDetail);
                }
                // A new adapter is attached on each successful reply instead of refreshing an
                // existing one.
                BookListAdapter adapter = new BookListAdapter(activity,activity.featuredBooks);
                activity.featuredGrid.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
