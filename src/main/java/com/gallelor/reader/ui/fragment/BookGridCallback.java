/*
 * Turns a book list response into grid items. Each entry of "book_list" becomes a BookDetail that
 * holds only bid, name and cover URL. The entries are appended to the fragment's bookListEleven,
 * and a fresh BookListAdapter over that shared list is attached to femaleGrid.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * BookGridCallback: Logs the length of “book_list”, fills bookListEleven and 
 * binds it to femaleGrid through a BookListAdapter. Any parsing error is 
 * ignored.
 */
class BookGridCallback extends RequestCallBack<String> {
   
   final OneFragment fragment;
   
   BookGridCallback(OneFragment ctx) {
   this.fragment = ctx;
   }
   
   @Override
   public void onSuccess(ResponseInfo<String> response) {
      fragment.unusedFlag = true;
      try {
         JSONObject obj = new JSONObject(response.result);
         JSONArray array = obj.getJSONArray("book_list");
         LogUtils.e("ZHUBIAN_PROTOCOL  " + array.length());
         // An empty array leaves femaleGrid's current adapter in place.
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               JSONObject object = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object.getString("bid"));
               info.setBookname(object.getString("bookname"));
               info.setPic(object.getString("pic"));
               // The list is only appended to here, so a second successful response adds its books
               // after the earlier ones. If a later entry lacks one of the three keys, the entries
               // added before it stay in the list, but no adapter is attached.
               fragment.bookListEleven.add(info);
            }
            BookListAdapter adapter = new BookListAdapter(fragment.getActivity(),  fragment.bookListEleven);
            fragment.femaleGrid.setAdapter(adapter);
         }
      } catch (Exception e) {
         // Malformed responses are ignored.
      }
   }
   
   /**
    * A failed request leaves bookListEleven and femaleGrid unchanged.
    */
   @Override
   public void onFailure(HttpException error, String msg) {
   }
   
}
