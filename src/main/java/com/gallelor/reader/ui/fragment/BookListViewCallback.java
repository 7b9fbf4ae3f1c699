/*
 * Builds the main book list from a "book_list" response. Each entry becomes a BookDetail with id,
 * name, category, intro, finish flag, cover and author, appended to the fragment's shared
 * bookListSeven. A BookstoreBookListAdapter over that list is then stored on the fragment and
 * attached to godListView.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookstoreBookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * BookListViewCallback: Parses a list of books into bookListSeven and then 
 * constructs a BookstoreBookListAdapter to attach to godListView. It removes 
 * the divider, creates the adapter, and sets it in the list view.
 */
class BookListViewCallback extends RequestCallBack<String> {
   
   final OneFragment fragment;
   
   BookListViewCallback(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onSuccess(ResponseInfo<String> response) {
      fragment.unusedFlag = true;
      try {
         JSONObject obj = new JSONObject(response.result);
         JSONArray array = obj.getJSONArray("book_list");
         // An empty array leaves the list view and fragment.adapter as they were.
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               JSONObject object = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object.getString("bid"));
               info.setBookname(object.getString("bookname"));
               info.setCate_name(object.getString("cate"));
               info.setIntro(object.getString("intro"));
               info.setIsfinish(object.getString("finish"));
               info.setPic(object.getString("pic"));
               info.setWname(object.getString("wname"));
               info.setIsShowRightImg(3);
               // Entries are appended without clearing, so repeated responses accumulate in
               // bookListSeven. A missing key in any entry stops the loop, keeps the earlier
               // entries and skips the adapter step.
               fragment.bookListSeven.add(info);
            }
            // The adapter is kept in a fragment field rather than a local, so it stays reachable
            // after this callback returns.
            fragment.adapter = new BookstoreBookListAdapter(fragment.getActivity(), fragment.bookListSeven);
            // Setting the divider to null removes the separator lines between rows.
            fragment.godListView.setDivider(null);
            fragment.godListView.setAdapter(fragment.adapter);
         }
      } catch (Exception e) {
         // Malformed responses are ignored.
      }
   }
   
   /**
    * On failure nothing in the fragment changes.
    */
   @Override
   public void onFailure(HttpException error, String msg) {
   }
   
}
