/*
 * Parses a chapter-directory response into the directory screen. Both success and failure first
 * end the refresh indicator and dismiss the loading dialog. On success it stores the "bu" value in
 * activity.authorName and, for code "0", the chapter total. It then appends one PurchaseInfo per
 * "chapter_list" entry to activity.chapters and either creates the list adapter or notifies it. A
 * failure shows the error text in a toast.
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

class DirectoryLoadCallback extends RequestCallBack<String> {
    final Novel_Directory_Act activity;

    DirectoryLoadCallback(Novel_Directory_Act novelDirectoryAct) {
        activity = novelDirectoryAct;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        System.out.println(result.result.toString());
        // This is done before parsing, so the spinner and the dialog close even when the body is
        // malformed.
        activity.onRefreshDone();
        activity.dismissLoadingDialog();
        try {
            JSONObject resultJson = new JSONObject(result.result);
            String code = resultJson.getString("code");
            // This is read before the code check, so authorName changes even for a non-zero code;
            // a missing "bu" throws and skips the rest.
            activity.authorName = resultJson.getString("bu");
            if (code.equals("0")) {
                activity.chapterCounts = resultJson.getString("nums");
                JSONArray chapterArr = resultJson.getJSONArray("chapter_list");
                if (chapterArr.length() > 0) {
                    for (int i = 0; i < chapterArr.length(); i++) {
                        JSONObject obj = chapterArr.getJSONObject(i);
                        PurchaseInfo chapterInfo = new PurchaseInfo();
                        chapterInfo.setId(obj.getString("id"));
                        chapterInfo.setIsfree(obj.getString("free"));
                        // Price and buy are read as numbers and stored as strings, so 5 becomes
                        // "5".
                        chapterInfo.setPrice(String.valueOf(obj.getInt("price")));
                        chapterInfo.setSize(obj.getString("size"));
                        chapterInfo.setTitle(obj.getString("title"));
                        chapterInfo.setSort(obj.getString("sort"));
                        // 章节购买标识
                        int is_buy = obj.getInt("buy");
                        chapterInfo.setBuy(String.valueOf(is_buy));
                        // Every chapter carries the same "bu" value from this response.
                        chapterInfo.setBu(activity.authorName);
                        chapterInfo.setPubtime(obj.getString("pubtime"));
                        // Chapters are appended. DirectoryRefreshListener clears the list and
                        // resets offset before a fresh request, so responses that arrive without
                        // such a clear extend the list.
                        activity.chapters.add(chapterInfo);
                    }
                    // The adapter is built once over the shared chapters list; later loads only
                    // tell it that the list changed.
                    if (activity.chapterAdapter == null) {
                        activity.chapterAdapter = new ChapterDirectoryAdapter(activity, activity.chapters, 1, activity.chapterNum);
                        activity.listView.setAdapter(activity.chapterAdapter);
                    } else {
                        activity.chapterAdapter.notifyDataSetChanged();
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.dismissLoadingDialog();
        activity.onRefreshDone();
        ToastUtils.show(activity, s, 0);
    }
}
