/*
 * Parses a "book_list" response into BookDetail entries holding bid, name and cover URL. It
 * appends them to the fragment's bookListTen and attaches a new BookListAdapter over that list to
 * thousandGrid. The entry count is written to the error log before any entry is read.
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
 * BookListLogCallback: Logs the length of “book_list”, fills bookListTen and 
 * binds it to thousandGrid through a BookListAdapter. Any parsing error is 
 * ignored.
 */
class BookListLogCallback extends RequestCallBack<String> {
   
   final OneFragment fragment;
   
   BookListLogCallback(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onSuccess(ResponseInfo<String> response) {
      fragment.unusedFlag = true;
      try {
         JSONObject obj = new JSONObject(response.result);
         JSONArray array = obj.getJSONArray("book_list");
         LogUtils.e("ZHUBIAN_PROTOCOL  " + array.length());
         // With zero entries, thousandGrid keeps whatever adapter it already had.
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               JSONObject object = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object.getString("bid"));
               info.setBookname(object.getString("bookname"));
               info.setPic(object.getString("pic"));
               // The list grows with every successful response and is never cleared here. Any
               // exception, such as a missing "pic" key, skips the adapter step but keeps the
               // entries already appended.
               fragment.bookListTen.add(info);
            }
            BookListAdapter adapter = new BookListAdapter(fragment.getActivity(), fragment.bookListTen);
            fragment.thousandGrid.setAdapter(adapter);
         }
      } catch (Exception e) {
         // Malformed responses are ignored.
      }
   }
   
   /**
    * On failure neither bookListTen nor thousandGrid is touched.
    */
   @Override
   public void onFailure(HttpException error, String msg) {
   }
   
}
