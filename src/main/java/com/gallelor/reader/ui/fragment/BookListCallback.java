/*
 * Fills the limited-time-free grid from a "book_list" response. Each entry becomes a BookDetail
 * with bid, name and cover URL, appended to the fragment's bookListTwenty. A LimitTimeFreeAdapter
 * is then built over the whole list. An empty response instead resets the fragment's bookOffset to
 * 0.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.LimitTimeFreeAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * BookListCallback: Parses “book_list” into bookListTwenty and sets up a 
 * LimitTimeFreeAdapter for limitFreeGrid. When the list is empty, bookOffset 
 * is reset to 0.
 */
class BookListCallback extends RequestCallBack<String> {
   
   final OneFragment fragment;
   
   BookListCallback(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onSuccess(ResponseInfo<String> response) {
      fragment.unusedFlag = true;
      try {
         JSONObject obj = new JSONObject(response.result);
         JSONArray array = obj.getJSONArray("book_list");
         // Only a non-empty array touches the list and the grid. Zero entries take the else
         // branch, so bookOffset reads 0 afterwards.
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               JSONObject object = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object.getString("bid"));
               info.setBookname(object.getString("bookname"));
               info.setPic(object.getString("pic"));
               // Nothing here clears bookListTwenty, so each successful response extends it. For
               // example, 6 books already held plus 4 new ones give an adapter over 10.
               fragment.bookListTwenty.add(info);
            }
            LimitTimeFreeAdapter adapter = new LimitTimeFreeAdapter(fragment
               .getActivity(), fragment.bookListTwenty);
            // The adapter is built in every non-empty case but is attached only when limitFreeGrid
            // exists, so with no grid the parsed books are kept but not shown.
            if (fragment.limitFreeGrid != null) {
               fragment.limitFreeGrid.setAdapter(adapter);
            }
         } else {
            fragment.bookOffset = 0;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
   
   @Override
   public void onFailure(HttpException error, String msg) {
   }
}
