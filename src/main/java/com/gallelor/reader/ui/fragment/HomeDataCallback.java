/*
 * Fills the bookstore home page from one response holding five independent sections. Each section
 * is parsed into BookDetail entries, appended to its own list on the fragment, and bound through a
 * new adapter to its grid, list or gallery. Two of the sections also start the fragment's gallery
 * auto-scrolling. The two galleries' lists are shared with the auto-scroll runnables, which wrap
 * their index at each list's size.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookListAdapter4;
import com.gallelor.reader.ui.adapter.GalleryAdapter;
import com.gallelor.reader.ui.adapter.LimitTimeFreeAdapter;
import com.gallelor.reader.ui.adapter.RankAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * HomeDataCallback: Handles the homepage data. The response JSON contains multiple 
 * “recomm_N” sections. In onSuccess, for each section (recomm_7, recomm_10, 
 * recomm_5, recomm_13 and recomm_index_1), the code:
 *    • Parses the JSON array into BookDetail objects,
 *    • Adds them to the relevant list (bookListNineteen, bookListEight, bookListFourteen, etc.),
 *    • Instantiates adapters (RankAdapter, LimitTimeFreeAdapter, etc.) and binds lists to UI grids/galleries,
 *    • Starts the gallery auto-scroll for the two galleries.
 * Each section is parsed on its own, so a broken section does not stop the others.
 */
class HomeDataCallback extends RequestCallBack<String> {
   
   final OneFragment fragment;
   
   HomeDataCallback(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @SuppressWarnings("deprecation")
   @Override
   public void onSuccess(ResponseInfo<String> response) {
      fragment.unusedFlag = true;
      // The loading dialog is closed before any parsing, so it disappears even if every section
      // then fails.
      fragment.dismissLoadingDialog();
      try {
         JSONObject jsonObject = new JSONObject(response.result);
         // getString returns the section's JSON text, which is parsed again as an object. A
         // missing section key throws and skips only this block.
         JSONObject object = new JSONObject(jsonObject.getString("recomm_7"));
         JSONArray array = object.getJSONArray("book_list");
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               JSONObject object2 = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object2.getString("bid"));
               info.setBookname(object2.getString("bookname"));
               // recomm_7 and recomm_5 name their fields cid, cate, finish and uid. recomm_10
               // fills the same setters from cate_id, cate_name, isfinish and wid.
               info.setCate_id(object2.getString("cid"));
               info.setCate_name(object2.getString("cate"));
               info.setIntro(object2.getString("intro"));
               info.setIsfinish(object2.getString("finish"));
               info.setPic(object2.getString("pic"));
               info.setSize(object2.getString("size"));
               info.setWid(object2.getString("uid"));
               info.setWname(object2.getString("wname"));
               // The lists are appended to and never cleared here, so a second successful response
               // adds its books after the first.
               fragment.bookListNineteen.add(info);
               
            }
            RankAdapter adapter = new RankAdapter(fragment.getActivity(),
               fragment.bookListNineteen);
            fragment.hotUpGrid.setAdapter(adapter);
         }
      }
      catch (Exception e) {
         // A missing or malformed section is skipped.
      }
      // Each block parses the whole response body again. If the body is not valid JSON, all five
      // blocks fail separately and only the dialog dismissal takes effect.
      try {
         JSONObject jsonObject = new JSONObject(response.result);
         JSONObject object = new JSONObject(jsonObject.getString("recomm_10"));
         JSONArray array = object.getJSONArray("book_list");
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               JSONObject object2 = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object2.getString("bid"));
               info.setBookname(object2.getString("bookname"));
               info.setCate_id(object2.getString("cate_id"));
               info.setCate_name(object2.getString("cate_name"));
               info.setIntro(object2.getString("intro"));
               info.setIsfinish(object2.getString("isfinish"));
               info.setIsvip(object2.getString("isvip"));
               info.setPic(object2.getString("pic"));
               info.setSize(object2.getString("size"));
               info.setWid(object2.getString("wid"));
               info.setWname(object2.getString("wname"));
               // nextInt(1000000) returns 0 to 999999, so each book ends between now and about
               // 16.7 minutes later. A draw of 600000, for instance, sets the end 10 minutes
               // ahead.
               info.setLimitTime(System.currentTimeMillis()
                  + new Random().nextInt(1000000));
               info.setTotal_fee(object2.getString("total_fee"));
               fragment.bookListEight.add(info);
               
            }
            LimitTimeFreeAdapter adapter = new LimitTimeFreeAdapter(fragment
               .getActivity(), fragment.bookListEight);
            fragment.bestSellingList.setAdapter(adapter);
            // start() on the adapter runs only after it is attached to bestSellingList, and only
            // when at least one book was parsed.
            adapter.start();
         }
      }
      catch (Exception e) {
         // A missing or malformed section is skipped.
      }
      try {
         JSONObject jsonObject = new JSONObject(response.result);
         JSONObject object = new JSONObject(jsonObject.getString("recomm_5"));
         JSONArray array = object.getJSONArray("book_list");
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               JSONObject object2 = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object2.getString("bid"));
               info.setBookname(object2.getString("bookname"));
               info.setCate_id(object2.getString("cid"));
               info.setCate_name(object2.getString("cate"));
               info.setIntro(object2.getString("intro"));
               info.setIsfinish(object2.getString("finish"));
               info.setPic(object2.getString("pic"));
               info.setSize(object2.getString("size"));
               info.setWid(object2.getString("uid"));
               info.setWname(object2.getString("wname"));
               fragment.bookListFourteen.add(info);
               
            }
            BookListAdapter4 adapter = new BookListAdapter4(fragment.getActivity(),
               fragment.bookListFourteen);
            fragment.goodBookList.setAdapter(adapter);
         }
      }
      catch (Exception e) {
         // A missing or malformed section is skipped.
      }
      try {
         JSONObject jsonObject = new JSONObject(response.result);
         JSONObject object = new JSONObject(jsonObject.getString("recomm_13"));
         JSONArray array = object.getJSONArray("book_list");
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               JSONObject object2 = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object2.getString("bid"));
               info.setPic(object2.getString("pic"));
               // Top gallery entries carry only bid and pic, so their cate_id stays unset.
               fragment.bookListTwentyTwo.add(info);
               
            }
            GalleryAdapter adapter = new GalleryAdapter(fragment.getActivity(),
               fragment.bookListTwentyTwo);
            fragment.topGallery.setAdapter(adapter);
            // Auto-scrolling of the top gallery begins only when it has at least one item.
            fragment.startTopGallery();
         }
      }
      catch (Exception e) {
         // A missing or malformed section is skipped.
      }
      try {
         JSONObject jsonObject = new JSONObject(response.result);
         JSONObject object = new JSONObject(jsonObject.getString("recomm_index_1"));
         // This section reads its entries from "ad_info" instead of "book_list". Each entry has
         // bid, pic and cate_id.
         JSONArray array = object.getJSONArray("ad_info");
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               JSONObject object2 = array.getJSONObject(i);
               BookDetail info = new BookDetail();
               info.setBid(object2.getString("bid"));
               info.setPic(object2.getString("pic"));
               info.setCate_id(object2.getString("cate_id"));
               fragment.bookListTwentyThree.add(info);
               
            }
            GalleryAdapter adapter = new GalleryAdapter(fragment.getActivity(),
               fragment.bookListTwentyThree);
            fragment.bottomGallery.setAdapter(adapter);
            // The bottom gallery starts scrolling only when at least one entry was parsed. The
            // scroller wraps back to 0 after the last index of bookListTwentyThree.
            fragment.startBottomGallery();
         }
      }
      catch (Exception e) {
         // A missing or malformed section is skipped.
      }
   }
   
   /**
    * A failed request changes no list or view and only closes the loading dialog.
    */
   @Override
   public void onFailure(HttpException error, String msg) {
      fragment.dismissLoadingDialog();
   }
}
