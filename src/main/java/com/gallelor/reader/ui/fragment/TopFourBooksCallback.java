package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * TopFourBooksCallback: Reads the first four entries of “book_list”, creates 
 * BookDetail objects, adds them to bookListOne, and sets up a BookListAdapter 
 * on editorGrid.
 */
class TopFourBooksCallback extends RequestCallBack<String> {
   
   final OneFragment fragment;
   
   TopFourBooksCallback(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onSuccess(ResponseInfo<String> response) {
      fragment.unusedFlag = true;
      try {
         JSONObject obj = new JSONObject(response.result);
         // A missing "book_list" raises JSONException, which is caught and only printed.
         JSONArray array = obj.getJSONArray("book_list");
         if (array.length() > 0) {
            // Reads at most four entries, fewer when the list is shorter.
            for (int i = 0; i < Math.min(4, array.length()); i++) {
               JSONObject object = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object.getString("bid"));
               info.setBookname(object.getString("bookname"));
               info.setPic(object.getString("pic"));
               fragment.bookListOne.add(info);
            }
            BookListAdapter adapter = new BookListAdapter(fragment.getActivity(), fragment.bookListOne);
            // editorGrid is used without a null check.
            fragment.editorGrid.setAdapter(adapter);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
   
   @Override
   public void onFailure(HttpException error, String msg) {
   }
}
