/*
 * Parses a novel's chapter list for Order_Chapter_Act, fills its chapter list and grouped list
 * view, and scrolls to the chapter after those already saved on the memory card. Each
 * "chapter_list" entry becomes a ChapterInfo appended to activity.chapters. A new
 * DownloadChapterAdapter, given the buy and download controls and the novel id, is then bound to
 * expListView. The list view is addressed in groups of twenty chapters, so the resume position is
 * split into a group index and a child index. The dialog closes on every path, and an HTTP failure
 * also shows the error layout.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.DownloadChapterAdapter;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.ReaderUtils;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderChapterLoadCallback extends RequestCallBack<String> {
    final Order_Chapter_Act activity;
    OrderChapterLoadCallback(Order_Chapter_Act activity){
        this.activity=activity;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            JSONArray chapterListArray=jsonObject.getJSONArray("chapter_list");
            Integer totalChapters=0;
            // getJSONArray throws when the list is missing, so that case goes to the catch, which
            // still closes the dialog.
            if (chapterListArray!=null) {
                totalChapters = chapterListArray.length();
                for(int i=0;i<chapterListArray.length();i++) {
                    ChapterInfo chapterInfo = new ChapterInfo();
                    JSONObject chapterObject = chapterListArray.getJSONObject(i);

                    chapterInfo.setChapterId(Integer.parseInt(chapterObject.getString("id")));
                    chapterInfo.setSort(Integer.parseInt(chapterObject.getString("sort")));
                    chapterInfo.setBuy(String.valueOf(chapterObject.getInt("buy")));
                    chapterInfo.setChapterName(chapterObject.getString("title"));
                    // An empty price string becomes 0; otherwise getInt reads it, and a
                    // non-numeric price ends parsing in the catch.
                    chapterInfo.setPrice("".equals(chapterObject.getString("price")) ? 0 : chapterObject.getInt("price"));
                    chapterInfo.setIsfree(chapterObject.getString("isfree"));
                    chapterInfo.setIsLock(0);
                    // The "isfree" text is also parsed as the VIP flag, so a non-numeric value
                    // throws and ends parsing in the catch.
                    chapterInfo.setIsVip(Integer.parseInt(chapterObject.getString("isfree")));
                    String originalPrice = chapterObject.getString("price");
                    String price = chapterObject.getString("price");
                    // treat an empty price as 0
                    if ("".equals(price)) {
                        price = "0";
                    }
                    // For paid chapters, setOriginalPrice gets the price with "" turned into "0",
                    // while setPoint gets the raw string, which may still be "".
                    if (chapterObject.getString("isfree").equals("1")) {
                        // free chapters cost nothing
                        chapterInfo.setOriginalPrice("0");
                        chapterInfo.setPoint("0");
                    } else {
                        chapterInfo.setOriginalPrice(price);
                        chapterInfo.setPoint(originalPrice);
                    }
                    activity.chapters.add(chapterInfo);
                }
                activity.adapter=new DownloadChapterAdapter(activity, activity.chapters,
                        activity.buyOrDownLayout, activity.priceButton, activity.buyLoadButton,
                        activity.novelId);
                activity.expListView.setAdapter(activity.adapter);

                FileStorage fileStorage = FileStorage.getInstance();
                //Whether the memory card exists
                if (fileStorage.ExistSDCard()) {
                    Integer[] downLoadChapters = fileStorage.getFileList(activity.novelId);
                    if (downLoadChapters != null && downLoadChapters.length > 0) {
                        Integer existMaxId;
                        if (downLoadChapters.length < 2) {
                            existMaxId = downLoadChapters[0];
                        } else {
                            // With several downloaded chapters the largest id is used; for
                            // example, {3, 45, 12} gives 45, so existMaxId becomes 46.
                            existMaxId = ReaderUtils.max(downLoadChapters);
                        }
                        existMaxId = existMaxId + 1;//positioning the next chapter
                        if (activity.listSelectPos != null) {
                            // Positioning happens only when the activity has a listSelectPos and
                            // the next chapter is within the total count; existMaxId 46 selects
                            // group (46-1)/20 = 2 and child (46-1)%20 = 5.
                            if (existMaxId <= totalChapters && existMaxId!=0) {
                                activity.expListView.expandGroup((existMaxId-1)/20);
                                activity.expListView.setSelectedChild((existMaxId-1)/20, (existMaxId-1)%20, true);
                            }
                        }
                    }
                }

            }
            activity.closeDialog();
        } catch (Exception e) {
            activity.closeDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), 0);
        activity.closeDialog();
        // Reveals the error layout after the dialog closes, so the failed load stays visible on
        // screen.
        activity.loadErrorLayout.setVisibility(View.VISIBLE);
    }
}
