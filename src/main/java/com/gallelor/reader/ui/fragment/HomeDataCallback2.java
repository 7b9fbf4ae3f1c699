/*
 * Parses the home page's recommendation response, where each slot (recomm_7, recomm_10, recomm_5,
 * recomm_13, recomm_index_1) is read with getString and parsed into its own JSONObject. Each slot
 * fills one of the fragment's book lists and then binds a new adapter to the view that shows it.
 * Every slot re-parses the full response inside its own try block, so a missing or malformed slot
 * is skipped silently and the others still load. The slots name the same BookDetail properties
 * differently, so each block has its own key mapping.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.gallelor.reader.ui.adapter.BookListAdapter4;
import com.gallelor.reader.ui.adapter.GalleryAdapter;
import com.gallelor.reader.ui.adapter.LimitTimeFreeAdapter;
import com.gallelor.reader.ui.adapter.RankAdapter;
import com.gallelor.reader.ui.bean.BookDetail;

// 推荐数据的加载回调，每个推荐位单独解析
class HomeDataCallback2 extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final FourFragment fragment;

    HomeDataCallback2(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> arg0) {
        // spareFlag is set before any parsing, so it is true after any successful response, even
        // if every slot then fails.
        fragment.spareFlag = true;
        fragment.dismissLoadingDialog();
        try {
            // The whole response is parsed anew in each block, so a failure here aborts only this
            // slot.
            JSONObject arg20 = new JSONObject(arg0.result);
            // recomm_7 uses the short key names cid, cate, finish and uid for category id,
            // category name, finish state and writer id.
            JSONObject jo = new JSONObject(arg20.getString("recomm_7"));
            JSONArray _array = jo.getJSONArray("book_list");
            if (_array.length() > 0) {
                for (int i = 0; i < _array.length(); i++) {
                    JSONObject bookObj = _array.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(bookObj.getString("bid"));
                    bookDetail.setBookname(bookObj.getString("bookname"));
                    bookDetail.setCate_id(bookObj.getString("cid"));
                    bookDetail.setCate_name(bookObj.getString("cate"));
                    bookDetail.setIntro(bookObj.getString("intro"));
                    bookDetail.setIsfinish(bookObj.getString("finish"));
                    bookDetail.setPic(bookObj.getString("pic"));
                    bookDetail.setSize(bookObj.getString("size"));
                    bookDetail.setWid(bookObj.getString("uid"));
                    bookDetail.setWname(bookObj.getString("wname"));
                    // bannerBooks is never cleared here, so a repeated response appends to the
                    // books already in it.
                    fragment.bannerBooks.add(bookDetail);
                }
                // The adapter is built and set only when the slot had at least one book; an empty
                // list leaves hotUpGrid as it was.
                RankAdapter ra = new RankAdapter(fragment.getActivity(),
                        fragment.bannerBooks);
                fragment.hotUpGrid.setAdapter(ra);
            }
        } catch (Exception e) {
        }

        try {
            JSONObject arg20 = new JSONObject(arg0.result);
            // recomm_10 uses the long key names cate_id, cate_name, isfinish and wid, and also
            // reads isvip and total_fee, which the other slots lack.
            JSONObject jo = new JSONObject(arg20.getString("recomm_10"));
            JSONArray _array = jo.getJSONArray("book_list");
            if (_array.length() > 0) {
                for (int i = 0; i < _array.length(); i++) {
                    JSONObject bookObj = _array.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(bookObj.getString("bid"));
                    bookDetail.setBookname(bookObj.getString("bookname"));
                    bookDetail.setCate_id(bookObj.getString("cate_id"));
                    bookDetail.setCate_name(bookObj.getString("cate_name"));
                    bookDetail.setIntro(bookObj.getString("intro"));
                    bookDetail.setIsfinish(bookObj.getString("isfinish"));
                    bookDetail.setIsvip(bookObj.getString("isvip"));
                    bookDetail.setPic(bookObj.getString("pic"));
                    bookDetail.setSize(bookObj.getString("size"));
                    bookDetail.setWid(bookObj.getString("wid"));
                    bookDetail.setWname(bookObj.getString("wname"));
                    // Each book gets the current time plus a random offset of 0 to 999,999 ms,
                    // drawn from a fresh Random per book. For example, now + 600000 lies ten
                    // minutes ahead.
                    bookDetail.setLimitTime(System.currentTimeMillis()
                            + new Random().nextInt(1000000));
                    bookDetail.setTotal_fee(bookObj.getString("total_fee"));
                    fragment.topBooks.add(bookDetail);
                }
                LimitTimeFreeAdapter lt = new LimitTimeFreeAdapter(
                        fragment.getActivity(), fragment.topBooks);
                fragment.limitFreeGrid.setAdapter(lt);
                // start() is called only after the adapter is attached to limitFreeGrid, so the
                // grid already holds it.
                lt.start();
            }
        } catch (Exception e) {
        }

        try {
            JSONObject arg20 = new JSONObject(arg0.result);
            // recomm_5 shares recomm_7's short key names. Its books go to editorBooks, shown in
            // goodBookList.
            JSONObject jo = new JSONObject(arg20.getString("recomm_5"));
            JSONArray _array = jo.getJSONArray("book_list");
            if (_array.length() > 0) {
                for (int i = 0; i < _array.length(); i++) {
                    JSONObject bookObj = _array.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(bookObj.getString("bid"));
                    bookDetail.setBookname(bookObj.getString("bookname"));
                    bookDetail.setCate_id(bookObj.getString("cid"));
                    bookDetail.setCate_name(bookObj.getString("cate"));
                    bookDetail.setIntro(bookObj.getString("intro"));
                    bookDetail.setIsfinish(bookObj.getString("finish"));
                    bookDetail.setPic(bookObj.getString("pic"));
                    bookDetail.setSize(bookObj.getString("size"));
                    bookDetail.setWid(bookObj.getString("uid"));
                    bookDetail.setWname(bookObj.getString("wname"));
                    fragment.editorBooks.add(bookDetail);
                }
                BookListAdapter4 badapter = new BookListAdapter4(
                        fragment.getActivity(), fragment.editorBooks);
                fragment.goodBookList.setAdapter(badapter);
            }
        } catch (Exception e) {
        }

        try {
            JSONObject arg20 = new JSONObject(arg0.result);
            // recomm_13 entries supply only bid and pic, which is all the gallery covers read
            // here.
            JSONObject jo = new JSONObject(arg20.getString("recomm_13"));
            JSONArray _array = jo.getJSONArray("book_list");
            if (_array.length() > 0) {
                for (int i = 0; i < _array.length(); i++) {
                    JSONObject bookObj = _array.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(bookObj.getString("bid"));
                    bookDetail.setPic(bookObj.getString("pic"));
                    fragment.extraBooks.add(bookDetail);
                }
                GalleryAdapter gAdapter = new GalleryAdapter(
                        fragment.getActivity(), fragment.extraBooks);
                fragment.topGallery.setAdapter(gAdapter);
                // setupTopGallery runs only after topGallery has its adapter, and only when the
                // slot has books.
                fragment.setupTopGallery();
            }
        } catch (Exception e) {
        }

        try {
            JSONObject arg20 = new JSONObject(arg0.result);
            // recomm_index_1 keeps its entries under ad_info instead of book_list, and each entry
            // adds cate_id to bid and pic.
            JSONObject jo = new JSONObject(arg20.getString("recomm_index_1"));
            JSONArray _array = jo.getJSONArray("ad_info");
            if (_array.length() > 0) {
                for (int i = 0; i < _array.length(); i++) {
                    JSONObject bookObj = _array.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(bookObj.getString("bid"));
                    bookDetail.setPic(bookObj.getString("pic"));
                    bookDetail.setCate_id(bookObj.getString("cate_id"));
                    fragment.moreBooks.add(bookDetail);
                }
                GalleryAdapter gAdapter = new GalleryAdapter(
                        fragment.getActivity(), fragment.moreBooks);
                fragment.bottomGallery.setAdapter(gAdapter);
                // Same order as the top gallery: the adapter is set first, then setupBottomGallery
                // runs, and only when ad_info had entries.
                fragment.setupBottomGallery();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // A failed request dismisses the dialog but leaves spareFlag and every book list
        // unchanged.
        fragment.dismissLoadingDialog();
    }
}
