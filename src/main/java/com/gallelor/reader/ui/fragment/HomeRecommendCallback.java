/*
 * Parses one home-page response into five sections, each under its own top-level key. recomm_7
 * fills recommendBooks for hotUpGrid, recomm_10 fills limitFreeBooks for bestSellingList, recomm_5
 * fills latestBooks for goodBookList, recomm_13 fills galleryBooks for topGallery, and
 * recomm_index_1's ad_info fills readingBooks for bottomGallery. Each section appends to its
 * fragment list and then builds a new adapter over the whole list. The two gallery sections also
 * start the fragment's gallery scrolling.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.gallelor.reader.ui.adapter.BookListAdapter4;
import com.gallelor.reader.ui.adapter.GalleryAdapter;
import com.gallelor.reader.ui.adapter.LimitTimeFreeAdapter;
import com.gallelor.reader.ui.adapter.RankAdapter;
import com.gallelor.reader.ui.bean.BookDetail;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐栏目数据回调，各栏目分别解析，某一栏目解析失败不影响其余栏目
 */
class HomeRecommendCallback extends RequestCallBack<String> {

    final ThreeFragment fragment;

    HomeRecommendCallback(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    /**
     * dataLoaded and the dialog are handled before any parsing, so both happen even when every
     * section fails.
     */
    @Override
    public void onSuccess(ResponseInfo<String> response) {

        // 已经拿到数据了
        fragment.dataLoaded = true;

        // 关闭加载框
        fragment.dismissLoadingDialog();

        // 解析数据
        String result = response.result;

        try {
            // The whole body is parsed again in each section, so a body that is not valid JSON
            // makes all five sections fail.
            JSONObject obj = new JSONObject(result);

            String recomm_7_name = "recomm_7";
            // getString followed by new JSONObject accepts the section either as a nested object
            // or as a string holding JSON, because org.json turns a nested object into its JSON
            // text.
            String recomm_7_data = obj.getString(recomm_7_name);

            JSONObject recomm_7 = new JSONObject(recomm_7_data);

            // 主体
            JSONArray main_recomm_7 = recomm_7.getJSONArray("book_list");

            // An empty book_list adds nothing and leaves hotUpGrid's adapter as it was.
            if (main_recomm_7.length() > 0) {
                for (int i = 0; i < main_recomm_7.length(); i++) {

                    // Any missing key, such as an entry without size, throws. Books added before
                    // it stay in recommendBooks, but no adapter is set.
                    JSONObject obj_info = main_recomm_7.getJSONObject(i);
                    BookDetail detail = new BookDetail();
                    detail.setBid(obj_info.getString("bid"));
                    detail.setBookname(obj_info.getString("bookname"));
                    // recomm_7 and recomm_5 read the keys cid, cate, finish and uid, while
                    // recomm_10 reads cate_id, cate_name, isfinish and wid for the same fields.
                    detail.setCate_id(obj_info.getString("cid"));
                    detail.setCate_name(obj_info.getString("cate"));
                    detail.setIntro(obj_info.getString("intro"));
                    detail.setIsfinish(obj_info.getString("finish"));
                    detail.setPic(obj_info.getString("pic"));
                    detail.setSize(obj_info.getString("size"));
                    detail.setWid(obj_info.getString("uid"));
                    detail.setWname(obj_info.getString("wname"));

                    fragment. recommendBooks.add(detail);
                }

                // 填充到列表中
                RankAdapter adapter = new RankAdapter(fragment.getActivity(), fragment. recommendBooks);
                fragment.hotUpGrid.setAdapter(adapter);
            }


        } catch (Exception e) {
        }


        try {
            JSONObject obj = new JSONObject(result);

            String recomm_10_name = "recomm_10";
            String recomm_10_data = obj.getString(recomm_10_name);

            JSONObject recomm_10 = new JSONObject(recomm_10_data);

            // 主体
            JSONArray main_recomm_10 = recomm_10.getJSONArray("book_list");

            if (main_recomm_10.length() > 0) {
                for (int i = 0; i < main_recomm_10.length(); i++) {

                    JSONObject obj_info = main_recomm_10.getJSONObject(i);
                    // Each book gets its own Random draw from 0 to 999,999 ms. Its limit time
                    // therefore falls between now and just under 16 minutes 40 seconds later; a
                    // draw of 600000, for example, gives now plus 10 minutes.
                    BookDetail detail = new BookDetail();
                    detail.setBid(obj_info.getString("bid"));
                    detail.setBookname(obj_info.getString("bookname"));
                    detail.setCate_id(obj_info.getString("cate_id"));
                    detail.setCate_name(obj_info.getString("cate_name"));
                    detail.setIntro(obj_info.getString("intro"));
                    detail.setIsfinish(obj_info.getString("isfinish"));
                    // Of the five sections, only this one reads isvip and total_fee.
                    detail.setIsvip(obj_info.getString("isvip"));
                    detail.setPic(obj_info.getString("pic"));
                    detail.setSize(obj_info.getString("size"));
                    detail.setWid(obj_info.getString("wid"));
                    detail.setWname(obj_info.getString("wname"));

                    // 限时时间：当前时间加上一个随机偏移
                    detail.setLimitTime(System.currentTimeMillis() + (new Random().nextInt(1000000)));
                    detail.setTotal_fee(obj_info.getString("total_fee"));

                    fragment. limitFreeBooks.add(detail);
                }

                // 填充到列表中
                LimitTimeFreeAdapter adapter = new LimitTimeFreeAdapter(fragment.getActivity(), fragment. limitFreeBooks);
                fragment.bestSellingList.setAdapter(adapter);

                // start is called on the adapter that was just attached, so each successful
                // response starts its own new adapter.
                adapter.start();
            }


        } catch (Exception e) {
        }

        try {
            JSONObject obj = new JSONObject(result);

            String recomm_5_name = "recomm_5";
            String recomm_5_data = obj.getString(recomm_5_name);

            JSONObject recomm_5 = new JSONObject(recomm_5_data);

            // 主体
            JSONArray main_recomm_5 = recomm_5.getJSONArray("book_list");

            if (main_recomm_5.length() > 0) {
                for (int i = 0; i < main_recomm_5.length(); i++) {

                    JSONObject obj_info = main_recomm_5.getJSONObject(i);
                    BookDetail detail = new BookDetail();
                    detail.setBid(obj_info.getString("bid"));
                    detail.setBookname(obj_info.getString("bookname"));
                    detail.setCate_id(obj_info.getString("cid"));
                    detail.setCate_name(obj_info.getString("cate"));
                    detail.setIntro(obj_info.getString("intro"));
                    detail.setIsfinish(obj_info.getString("finish"));
                    detail.setPic(obj_info.getString("pic"));
                    detail.setSize(obj_info.getString("size"));
                    detail.setWid(obj_info.getString("uid"));
                    detail.setWname(obj_info.getString("wname"));

                    fragment.latestBooks.add(detail);
                }

                // 填充到列表中
                BookListAdapter4 adapter = new BookListAdapter4(fragment.getActivity(), fragment.latestBooks);
                fragment.goodBookList.setAdapter(adapter);
            }


        } catch (Exception e) {
        }

        try {
            JSONObject obj = new JSONObject(result);

            String recomm_13_name = "recomm_13";
            String recomm_13_data = obj.getString(recomm_13_name);

            JSONObject recomm_13 = new JSONObject(recomm_13_data);

            // 主体
            JSONArray main_recomm_13 = recomm_13.getJSONArray("book_list");

            if (main_recomm_13.length() > 0) {
                for (int i = 0; i < main_recomm_13.length(); i++) {

                    JSONObject obj_info = main_recomm_13.getJSONObject(i);
                    BookDetail detail = new BookDetail();
                    // Gallery entries set only bid and pic, while BookItemClickListener also reads
                    // cate_id from these books.
                    detail.setBid(obj_info.getString("bid"));
                    detail.setPic(obj_info.getString("pic"));
                    // ListAutoScrollTask wraps topGallery using galleryBooks.size(), so this list
                    // sets the length of the top cycle.
                    fragment. galleryBooks.add(detail);
                }

                // 填充到列表中
                GalleryAdapter galleryAdapter = new GalleryAdapter(fragment.getActivity(), fragment. galleryBooks);
                fragment.topGallery.setAdapter(galleryAdapter);
                // startTopGallery runs after setAdapter so it sees the new gallery items.
                fragment.startTopGallery();
            }


        } catch (Exception e) {
        }

        try {
            JSONObject obj = new JSONObject(result);

            String ad_name = "recomm_index_1";
            // Ads come from ad_info rather than book_list, and each one keeps a cate_id along with
            // bid and pic.
            String ad_data = obj.getString(ad_name);

            JSONObject recomm_ad = new JSONObject(ad_data);

            // 主体
            JSONArray main_ad = recomm_ad.getJSONArray("ad_info");

            if (main_ad.length() > 0) {
                for (int i = 0; i < main_ad.length(); i++) {

                    JSONObject obj_info = main_ad.getJSONObject(i);
                    BookDetail detail = new BookDetail();
                    detail.setBid(obj_info.getString("bid"));
                    detail.setPic(obj_info.getString("pic"));
                    detail.setCate_id(obj_info.getString("cate_id"));

                    fragment.readingBooks.add(detail);
                }

                // 填充到列表中
                GalleryAdapter adGallery = new GalleryAdapter(fragment.getActivity(), fragment.readingBooks);
                fragment.bottomGallery.setAdapter(adGallery);
                // AutoSlideTask wraps bottomGallery back to 0 past readingBooks.size(), so 3 ads
                // cycle as 0, 1, 2, 0.
                fragment.startBottomGallery();
            }


        } catch (Exception e) {
        }


    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // On failure only the dialog is closed; dataLoaded and every list stay as they were.
        fragment.dismissLoadingDialog();
    }

}
