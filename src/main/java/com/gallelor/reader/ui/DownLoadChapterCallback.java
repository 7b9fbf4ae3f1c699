/*
 * Builds the chapter list for DownLoad_Act from the server's "chapter_list". Each entry becomes a
 * ChapterInfo appended to the activity's chapters, and then a new ChapterDownloadAdapter is set on
 * the expandable list. If the activity was opened for a particular chapterId, that chapter's group
 * is expanded, its row selected and the buy/download bar shown. The progress dialog is closed on
 * success, on any exception while parsing and on network failure.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.ChapterDownloadAdapter;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class DownLoadChapterCallback extends RequestCallBack<String> {
    final DownLoad_Act activity;

    DownLoadChapterCallback(DownLoad_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println(responseInfo.result.toString());
        try {
            // getJSONArray throws when "chapter_list" is absent, so that case goes to the catch,
            // which closes the dialog without building an adapter.
            JSONArray jsonArray = new JSONObject(responseInfo.result).getJSONArray("chapter_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ChapterInfo chapterInfo = new ChapterInfo();
                    JSONObject chapterJson = jsonArray.getJSONObject(i);
                    // id and sort arrive as strings and are parsed to int; a non-numeric value
                    // throws, and chapters added before it stay in the list.
                    chapterInfo.setChapterId(Integer.parseInt(chapterJson.getString("id")));
                    chapterInfo.setSort(Integer.parseInt(chapterJson.getString("sort")));
                    // "buy" is read as a JSON int and stored as its decimal text.
                    chapterInfo.setBuy(String.valueOf(chapterJson.getInt("buy")));
                    chapterInfo.setChapterName(chapterJson.getString("title"));
                    chapterInfo.setIsLock(0);
                    // The "free" flag is stored as isVip after parsing to int, and is tested again
                    // below as a string.
                    chapterInfo.setIsVip(Integer.parseInt(chapterJson.getString("free")));
                    // fee and price both read the same "price" field, and only price gets the
                    // empty-to-"0" default. So a paid chapter with price "" gets original price
                    // "0" and point "".
                    String fee = chapterJson.getString("price");
                    String price = chapterJson.getString("price");
                    if ("".equals(price)) {
                        price = "0";
                    }
                    // Chapters whose "free" equals "1" are shown at 0 whatever their price.
                    if (chapterJson.getString("free").equals("1")) {
                        chapterInfo.setOriginalPrice("0");
                        chapterInfo.setPoint("0");
                    } else {
                        chapterInfo.setOriginalPrice(price);
                        chapterInfo.setPoint(fee);
                    }
                    this.activity.chapters.add(chapterInfo);
                }
                // A new adapter is created on each reply and is given the buy/download layout,
                // both buttons, novelId and chapterId.
                this.activity.chapterAdapter = new ChapterDownloadAdapter(this.activity, this.activity.chapters, this.activity.buyOrDownLayout, this.activity.priceButton, this.activity.buyOrDownloadButton, this.activity.novelId, this.activity.chapterId);
                this.activity.expandableList.setAdapter(this.activity.chapterAdapter);
                // chapterId is compared case-insensitively with the decimal text of each chapter
                // id, and only the first match is used.
                if (this.activity.chapterId != null) {
                    for (int j = 0; j < this.activity.chapters.size(); j++) {
                        if (this.activity.chapterId.equalsIgnoreCase(String.valueOf(((ChapterInfo) this.activity.chapters.get(j)).getChapterId()))) {
                            // chapters are shown in groups of 20
                            int groupIndex = j / 20;
                            // Example: a match at j = 45 opens group 2 and selects child 5.
                            int childIndexIdx = j % 20;
                            this.activity.expandableList.expandGroup(groupIndex);
                            this.activity.expandableList.setSelectedChild(groupIndex, Integer.valueOf(childIndexIdx), false);
                            this.activity.buyOrDownLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
            this.activity.closeDialog();
        } catch (Exception e) {
            this.activity.closeDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
        this.activity.closeDialog();
    }
}
