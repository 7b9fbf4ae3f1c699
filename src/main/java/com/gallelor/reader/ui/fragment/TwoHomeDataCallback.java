/*
 * Fills TwoFragment's homepage sections from one JSON response. Five separate try blocks, one per
 * module key (recomm_7, recomm_10, recomm_5, recomm_13, recomm_index_1), each read that module's
 * array. Each block appends one BookDetail per entry to the fragment's matching list and binds a
 * fresh adapter to the matching view. Since every block swallows its own exceptions, a missing or
 * malformed module leaves only its own section unfilled while the rest still load. The two gallery
 * modules also start their auto-slide once they are bound.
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

/**
 * HttpUtils callback for loading all homepage modules.
 *
 */
class TwoHomeDataCallback extends RequestCallBack<String> {
    final TwoFragment fragment;

    TwoHomeDataCallback(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Both steps run before any parsing, so the dialog is gone and isLoading is true even when
        // every module below fails.
        fragment.isLoading = true;
        fragment.dismissLoadingDialog();
        JSONObject jsonObject;
        try {
            // The body is parsed again in each block. A failure in one module, including its
            // adapter setup, therefore never stops the later blocks, and the exception is dropped
            // without a log.
            jsonObject = new JSONObject(responseInfo.result);

            // getString returns the module value as text, which is then parsed into an object.
            // This works whether the module arrives as a nested object or as a string containing
            // JSON.
            JSONObject homeJson = new JSONObject(jsonObject.getString("recomm_7"));

            JSONArray homeArray = homeJson.getJSONArray("book_list");
            // An empty array adds nothing and leaves hotUpGrid's current adapter in place.
            if (homeArray.length() > 0) {
                // If any field of an entry is missing, the loop stops. Earlier entries stay in
                // bookListAg, but no adapter is set. Books are appended, not replacing earlier ones.
                for (int i = 0; i < homeArray.length(); i++) {
                    JSONObject homeObject = homeArray.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(homeObject.getString("bid"));
                    bookDetail.setBookname(homeObject.getString("bookname"));
                    // This module uses the short keys cid, cate, finish and uid, where recomm_10
                    // uses cate_id, cate_name, isfinish and wid.
                    bookDetail.setCate_id(homeObject.getString("cid"));
                    bookDetail.setCate_name(homeObject.getString("cate"));
                    bookDetail.setIntro(homeObject.getString("intro"));
                    bookDetail.setIsfinish(homeObject.getString("finish"));
                    bookDetail.setPic(homeObject.getString("pic"));
                    bookDetail.setSize(homeObject.getString("size"));
                    bookDetail.setWid(homeObject.getString("uid"));
                    bookDetail.setWname(homeObject.getString("wname"));

                    fragment.bookListAg.add(bookDetail);
                }

                RankAdapter adapter = new RankAdapter(fragment.getActivity(), fragment.bookListAg);
                // A new RankAdapter wraps the whole of bookListAg, so books kept from earlier
                // successful loads are shown ahead of the new ones.
                fragment.hotUpGrid.setAdapter(adapter);
            }
        } catch (Exception e1) {
        }
        try {
            jsonObject = new JSONObject(responseInfo.result);

            JSONObject homeJson = new JSONObject(jsonObject.getString("recomm_10"));

            JSONArray homeArray = homeJson.getJSONArray("book_list");
            if (homeArray.length() > 0) {
                for (int i = 0; i < homeArray.length(); i++) {
                    JSONObject homeObject = homeArray.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(homeObject.getString("bid"));
                    bookDetail.setBookname(homeObject.getString("bookname"));
                    // Unlike recomm_7 and recomm_5, this module uses the long key names and also
                    // reads isvip and total_fee. A missing one of those stops this module.
                    bookDetail.setCate_id(homeObject.getString("cate_id"));
                    bookDetail.setCate_name(homeObject.getString("cate_name"));
                    bookDetail.setIntro(homeObject.getString("intro"));
                    bookDetail.setIsfinish(homeObject.getString("isfinish"));
                    bookDetail.setIsvip(homeObject.getString("isvip"));
                    bookDetail.setPic(homeObject.getString("pic"));
                    bookDetail.setSize(homeObject.getString("size"));
                    bookDetail.setWid(homeObject.getString("wid"));
                    bookDetail.setWname(homeObject.getString("wname"));
                    // limitTime does not come from the response. It is the current time in
                    // milliseconds plus a random 0 to 999,999, so at most about 16.7 minutes
                    // ahead; a draw of 400,000 gives about 6.7 minutes.
                    bookDetail.setLimitTime(System.currentTimeMillis() + new Random().nextInt(1000000));
                    bookDetail.setTotal_fee(homeObject.getString("total_fee"));

                    fragment.bookListT.add(bookDetail);
                }

                LimitTimeFreeAdapter adapter = new LimitTimeFreeAdapter(fragment.getActivity(), fragment.bookListT);
                fragment.bestSellingList.setAdapter(adapter);
                // start() is called on the adapter just bound. Each successful load builds a new
                // adapter, so start() runs again on every load.
                adapter.start();
            }
        } catch (Exception e1) {
        }
        try {
            jsonObject = new JSONObject(responseInfo.result);

            JSONObject homeJson = new JSONObject(jsonObject.getString("recomm_5"));

            JSONArray homeArray = homeJson.getJSONArray("book_list");
            if (homeArray.length() > 0) {
                for (int i = 0; i < homeArray.length(); i++) {
                    JSONObject homeObject = homeArray.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(homeObject.getString("bid"));
                    bookDetail.setBookname(homeObject.getString("bookname"));
                    // Same short key names as recomm_7. These books fill bookListAa, which backs
                    // goodBookList.
                    bookDetail.setCate_id(homeObject.getString("cid"));
                    bookDetail.setCate_name(homeObject.getString("cate"));
                    bookDetail.setIntro(homeObject.getString("intro"));
                    bookDetail.setIsfinish(homeObject.getString("finish"));
                    bookDetail.setPic(homeObject.getString("pic"));
                    bookDetail.setSize(homeObject.getString("size"));
                    bookDetail.setWid(homeObject.getString("uid"));
                    bookDetail.setWname(homeObject.getString("wname"));
                    fragment.bookListAa.add(bookDetail);
                }

                BookListAdapter4 adapter = new BookListAdapter4(fragment.getActivity(), fragment.bookListAa);
                fragment.goodBookList.setAdapter(adapter);
            }
        } catch (Exception e1) {
        }
        try {
            jsonObject = new JSONObject(responseInfo.result);

            JSONObject homeJson = new JSONObject(jsonObject.getString("recomm_13"));

            JSONArray homeArray = homeJson.getJSONArray("book_list");
            if (homeArray.length() > 0) {
                for (int i = 0; i < homeArray.length(); i++) {
                    JSONObject homeObject = homeArray.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    // Gallery entries keep only bid and pic, so cate_id and the other fields stay
                    // unset for top gallery books.
                    bookDetail.setBid(homeObject.getString("bid"));
                    bookDetail.setPic(homeObject.getString("pic"));
                    fragment.secondGalleryBooks.add(bookDetail);
                }
                GalleryAdapter adapter = new GalleryAdapter(fragment.getActivity(), fragment.secondGalleryBooks);
                fragment.topGallery.setAdapter(adapter);
                // The top slide starts only after its adapter is bound, and only when the module
                // had at least one entry.
                fragment.startTopSlide();
            }
        } catch (Exception e1) {
        }

        try {
            jsonObject = new JSONObject(responseInfo.result);

            JSONObject homeJson = new JSONObject(jsonObject.getString("recomm_index_1"));

            // This module keeps its entries under ad_info rather than book_list, and each entry
            // also carries cate_id.
            JSONArray homeArray = homeJson.getJSONArray("ad_info");
            if (homeArray.length() > 0) {
                for (int i = 0; i < homeArray.length(); i++) {
                    JSONObject homeObject = homeArray.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(homeObject.getString("bid"));
                    bookDetail.setPic(homeObject.getString("pic"));
                    bookDetail.setCate_id(homeObject.getString("cate_id"));
                    fragment.fourGalleryBooks.add(bookDetail);
                }
                GalleryAdapter adapter = new GalleryAdapter(fragment.getActivity(), fragment.fourGalleryBooks);
                fragment.bottomGallery.setAdapter(adapter);
                // As with the top gallery, the bottom slide starts only when at least one entry
                // was added.
                fragment.startBottomSlide();
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        // Only the dialog is dismissed. isLoading is left unchanged and no section is filled.
        fragment.dismissLoadingDialog();
    }
}
