/*
 * Parses one page of limited-time-price books and appends it to the activity's items, then binds
 * or refreshes the RecyclerView adapter. Each entry of book_list becomes a BookDetail with id,
 * name, intro, cover, and the original and sale chapter prices. Success and failure both end with
 * onLoadComplete and dismissLoading, so the loading indicator clears either way.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.LimitTimePriceListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LimitTimePriceHttpCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final Limit_Time_Price_Act activity;
    /**
     * Only matters for an empty page: a non-load-more request with no books shows the no_more_book
     * toast, while a load-more request ends silently.
     */
    private final boolean loadMore;

    LimitTimePriceHttpCallback(Limit_Time_Price_Act activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> s) {
        System.out.println(s.result.toString());
        try {
            // A missing book_list key, or a missing field in any entry, throws JSONException;
            // entries parsed before the bad one stay in items, but the adapter is not updated.
            JSONArray jsonArray = new JSONObject(s.result).getJSONArray("book_list");
            if (jsonArray.length() > 0) {
                System.out.println("jsonArray.length()" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(jsonObject.getString("bid"));
                    bookDetail.setBookname(jsonObject.getString("bookname"));
                    bookDetail.setIntro(jsonObject.getString("intro"));
                    bookDetail.setPic(jsonObject.getString("pic"));
                    bookDetail.setPrice(jsonObject.getString("chapter_price_origin"));
                    bookDetail.setPrice_new(jsonObject.getString("chapter_price_sale"));
                    activity.items.add(bookDetail);
                }
                // The adapter is built on the first non-empty page and reused after that; since
                // items only grows, later pages pass the same list again and notify a full change.
                if (activity.priceAdapter == null) {
                    activity.priceAdapter = new LimitTimePriceListAdapter(activity, activity.items);
                    activity.recyclerView.setAdapter(activity.priceAdapter);
                } else {
                    activity.priceAdapter.setData(activity.items);
                    activity.priceAdapter.notifyDataSetChanged();
                }
            } else {
                if (!loadMore) {
                    ToastUtils.show(activity, R.string.no_more_book, Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These calls sit after the try, so a parse error still ends the load.
        activity.onLoadComplete();
        activity.dismissLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A failed page is asked for again by the next load-more.
        activity.offset -= activity.pageSize;
        activity.onLoadComplete();
        activity.dismissLoading();
    }
}
