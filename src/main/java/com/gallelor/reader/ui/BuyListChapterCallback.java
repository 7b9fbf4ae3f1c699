/*
 * Turns the chapter list returned for a book into ChapterInfo entries in BuyList_Act.chapterInfos
 * and builds a DownloadChapterAdapter2 for the expandable chapterListView. When the activity was
 * opened for a specific chapterId, it expands and selects that chapter. The code finds a chapter
 * in the expandable list as group index/20 and child index%20, which assumes 20 chapters per
 * group. The progress dialog is closed on success, on any exception and on network failure; a
 * network failure also shows the error toast and loadErrorLayout.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.DownloadChapterAdapter2;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class BuyListChapterCallback extends RequestCallBack<String> {
    final BuyList_Act activity;

    BuyListChapterCallback(BuyList_Act buyList_Act) {
        this.activity = buyList_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONArray jSONArray = new JSONObject(responseInfo.result).getJSONArray("chapter_list");
            if (jSONArray != null) {
                String originalPrice;
                String point;
                for (int i = 0; i < jSONArray.length(); i++) {
                    ChapterInfo chapterInfo = new ChapterInfo();
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    // id, sort and free arrive as strings and go through Integer.parseInt. A
                    // non-numeric value throws NumberFormatException into the generic catch below,
                    // which leaves earlier chapters in chapterInfos but builds no adapter.
                    chapterInfo.setChapterId(Integer.parseInt(jSONObject.getString("id")));
                    chapterInfo.setSort(Integer.parseInt(jSONObject.getString("sort")));
                    chapterInfo.setBuy(String.valueOf(jSONObject.getInt("buy")));
                    chapterInfo.setChapterName(jSONObject.getString("title"));
                    chapterInfo.setIsLock(0);
                    chapterInfo.setIsVip(Integer.parseInt(jSONObject.getString("free")));
                    // point and originalPrice both come from "price". Only originalPrice is
                    // replaced by "0" when the price is an empty string, so point keeps the empty
                    // value.
                    point = jSONObject.getString("price");
                    originalPrice = jSONObject.getString("price");
                    if ("".equals(originalPrice)) {
                        originalPrice = "0";
                    }
                    // A chapter whose "free" value is "1" gets both prices forced to "0", whatever
                    // price was sent. Any other value keeps the server price; for example, free
                    // "0" with price "12" stores "12" in both fields.
                    if (jSONObject.getString("free").equals("1")) {
                        chapterInfo.setOriginalPrice("0");
                        chapterInfo.setPoint("0");
                    } else {
                        chapterInfo.setOriginalPrice(originalPrice);
                        chapterInfo.setPoint(point);
                    }
                    // Appends to the list the activity already holds, so entries from earlier
                    // responses stay in it.
                    this.activity.chapterInfos.add(chapterInfo);
                }
                // A new adapter is built on every successful response, over the whole chapterInfos
                // list together with the activity's buy/download views and ids.
                this.activity.chapterAdapter = new DownloadChapterAdapter2(this.activity, this.activity.chapterInfos, this.activity.buyOrDownloadLayout, this.activity.priceButton, this.activity.buyOrDownloadButton, this.activity.novelId, this.activity.chapterId);
                this.activity.chapterListView.setAdapter(this.activity.chapterAdapter);
                // The list jumps to a chapter only when a target chapterId was given; the match
                // compares the numeric id as a string, ignoring case.
                if (this.activity.chapterId != null) {
                    for (int i2 = 0; i2 < this.activity.chapterInfos.size(); i2++) {
                        if (this.activity.chapterId.equalsIgnoreCase(String.valueOf(((ChapterInfo) this.activity.chapterInfos.get(i2)).getChapterId()))) {
                            // Example: index 45 gives group 2 and child 5, so the third group is
                            // expanded and its sixth row is selected.
                            int i3 = i2 / 20;
                            int i4 = i2 % 20;
                            this.activity.chapterListView.expandGroup(i3);
                            this.activity.chapterListView.setSelectedChild(i3, Integer.valueOf(i4), false);
                            // The buy/download bar is shown only when the target chapter is found,
                            // and the loop stops at the first match.
                            this.activity.buyOrDownloadLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
            // closeDialog appears both here and in the catch, so the dialog is dismissed whether
            // parsing succeeds or throws.
            this.activity.closeDialog();
        } catch (Exception e) {
            this.activity.closeDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
        this.activity.closeDialog();
        // loadErrorLayout is shown only on a network failure, not after a parse error.
        this.activity.loadErrorLayout.setVisibility(View.VISIBLE);
    }
}
