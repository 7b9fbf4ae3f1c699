/*
 * Handles the chapter-directory response for Novel_Directory_Mark_Act. It copies the response's
 * "bu" and "nums" values into the activity's requestTag and cachePath. When "code" is "0", it
 * turns each "chapter_list" entry into a PurchaseInfo appended to activity.chapters and binds a
 * new ChapterDirectoryAdapter, built with the current chapter, to chapterListView. The loading
 * dialog is dismissed on success, on a parse failure and on an HTTP failure.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.ChapterDirectoryAdapter;
import com.gallelor.reader.ui.bean.PurchaseInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookmarkRequestCallback extends RequestCallBack<String> {
    final Novel_Directory_Mark_Act activity;
    BookmarkRequestCallback(Novel_Directory_Mark_Act activity){
        this.activity=activity;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            String code=jsonObject.getString("code");
            // Both values are stored before the code check, so they are kept even when the server
            // reports a non-zero code.
            activity.requestTag=jsonObject.getString("bu");
            activity.cachePath=jsonObject.getString("nums");
            if(code.equals("0")){
                JSONArray chapterListArray=jsonObject.getJSONArray("chapter_list");
                if(chapterListArray.length()>0){
                    for(int i=0;i<chapterListArray.length();i++){
                        JSONObject chapterObject=chapterListArray.getJSONObject(i);
                        PurchaseInfo purchaseInfo=new PurchaseInfo();
                        purchaseInfo.setId(chapterObject.getString("id"));
                        purchaseInfo.setIsfree(chapterObject.getString("free"));
                        // getInt accepts a number or a numeric string, and the value is stored
                        // back as decimal text; for example, 12 becomes "12".
                        purchaseInfo.setPrice(String.valueOf(chapterObject.getInt("price")));
                        purchaseInfo.setSize(chapterObject.getString("size"));
                        purchaseInfo.setTitle(chapterObject.getString("title"));
                        purchaseInfo.setSort(chapterObject.getString("sort"));
                        purchaseInfo.setBuy(String.valueOf(chapterObject.getInt("buy")));
                        // Every chapter carries the same request tag, read from the top-level
                        // "bu".
                        purchaseInfo.setBu(activity.requestTag);
                        purchaseInfo.setPubtime(chapterObject.getString("pubtime"));
                        activity.chapters.add(purchaseInfo);
                    }
                    System.out.println("44444"+activity.currentChapter);
                    activity.chapterAdapter=new ChapterDirectoryAdapter(activity,
                            activity.chapters, 0, activity.currentChapter);
                    activity.chapterListView.setAdapter(activity.chapterAdapter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the dialog also closes when a missing key aborts
        // parsing.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        activity.dismissLoadingDialog();
        // Shows the failure message passed in by the HTTP library, unchanged.
        ToastUtils.show(activity, msg, 0);
    }
}
