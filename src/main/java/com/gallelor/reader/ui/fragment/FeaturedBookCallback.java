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
 * FeaturedBookCallback: Handles the featured book area. The first book of the 
 * array fills xkNameText, xkIntroText and xkAuthorText, sets xkCategoryText 
 * based on the "finish" flag (0 → “连载” vs otherwise “完结”), stores its bid, 
 * shows its category in xkFinishText and loads the cover into bookstoreCover 
 * using imageLoader with imageOptions. The remaining books are bound to xkGrid 
 * through a BookListAdapter.
 */
class FeaturedBookCallback extends RequestCallBack<String> {
   
   final OneFragment fragment;
   
   FeaturedBookCallback(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onSuccess(ResponseInfo<String> response) {
      fragment.unusedFlag = true;
      try {
         JSONObject obj = new JSONObject(response.result);
         // Index 0 is read before the length check at the loop, so an empty array throws here and
         // nothing below runs.
         JSONArray array = obj.getJSONArray("book_list");
         fragment.xkNameText.setText(array.getJSONObject(0).getString("bookname"));
         fragment.xkIntroText.setText(array.getJSONObject(0).getString("intro"));
         fragment.xkAuthorText.setText(array.getJSONObject(0).getString("wname"));
         // Only the exact string "0" shows 连载. Any other value, including "", shows 完结.
         if (array.getJSONObject(0).getString("finish").equals("0")) {
            fragment.xkCategoryText.setText(" \u2022 连载");
         } else {
            fragment.xkCategoryText.setText(" \u2022 完结");
         }
         // The first book's bid is kept on the fragment because that book is not added to
         // bookListThree.
         fragment.featuredBid = array.getJSONObject(0).getString("bid");
         // The category goes into xkFinishText and the finish state into xkCategoryText.
         fragment.xkFinishText.setText(" \u2022 " + array.getJSONObject(0).getString("cate"));
         // The cover loads through imageLoader with the shared imageOptions.
         fragment.imageLoader.displayImage(array.getJSONObject(0).getString("pic"),
            fragment.bookstoreCover, fragment.imageOptions);
         if (array.length() > 0) {
            // Starts at 1 because index 0 fills the header views. A single-book response sets an
            // adapter over an empty list.
            for (int i = 1; i < array.length(); i++) {
               JSONObject object = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object.getString("bid"));
               info.setBookname(object.getString("bookname"));
               info.setCate_name(object.getString("cate"));
               info.setIntro(object.getString("intro"));
               info.setIsfinish(object.getString("finish"));
               info.setPic(object.getString("pic"));
               info.setWname(object.getString("wname"));
               fragment.bookListThree.add(info);
            }
            BookListAdapter adapter = new BookListAdapter(fragment.getActivity(), fragment.bookListThree);
            fragment.xkGrid.setAdapter(adapter);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
   
   @Override
   public void onFailure(HttpException error, String msg) {
   }
}
