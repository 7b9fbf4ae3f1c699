/*
 * Handles the server reply for one page of chapter purchase records shown by Consume_Record_Act.
 * The refresh spinner and loading dialog are closed first, and then the JSON is checked. A "list"
 * of null means there is nothing to show. Code "0" appends each "chapter_list" entry to the
 * activity's buyRecords and pushes them to the list adapter. A code equal to MyApp.defaultPageSize
 * shows the account-abnormal message. On failure the offset, which the reward list also uses,
 * steps back by one page of 10.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.ConsumeRecordAdapter;
import com.gallelor.reader.ui.bean.ChapterBuyInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BuyRecordCallback extends RequestCallBack<String> {
    final Consume_Record_Act activity;
    /**
     * True when this request was a pull-to-refresh rather than a load-more; it only picks which
     * empty-result message is shown.
     */
    private final boolean isRefresh;

    BuyRecordCallback(Consume_Record_Act activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Closed before parsing so the spinner and dialog go away even when the body is not valid
        // JSON and the catch below is taken.
        this.activity.dismissBuyRefresh();
        this.activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            String string = json.getString("code");
            // Checked ahead of the code, so a null "list" wins whatever the code is; org.json's
            // getString turns a JSON null into the text "null", which is what this compares
            // against.
            if (json.has("list") && json.getString("list").equals("null")) {
                if (this.isRefresh) {
                    ToastUtils.show(this.activity, "暂无购买记录", 0);
                } else {
                    ToastUtils.show(this.activity, "没有更多数据了", 0);
                }
            } else if ("0".equals(string)) {
                if (json.has("chapter_list")) {
                    JSONArray list = json.getJSONArray("chapter_list");
                    if (list.length() > 0) {
                        // Example: a body {"code":"0","chapter_list":[{... "chapter_id":"88"}]}
                        // adds one ChapterBuyInfo whose Chaptid is "88". A missing key in any
                        // entry throws and stops the loop, and entries already added stay in
                        // buyRecords.
                        for (int i = 0; i < list.length(); i++) {
                            ChapterBuyInfo chapterBuyInfo = new ChapterBuyInfo();
                            JSONObject item = list.getJSONObject(i);
                            chapterBuyInfo.setBid(item.getString("bid"));
                            chapterBuyInfo.setBookname(item.getString("bookname"));
                            chapterBuyInfo.setAddtime(item.getString("addtime"));
                            chapterBuyInfo.setFee(item.getString("fee"));
                            chapterBuyInfo.setTitle(item.getString("title"));
                            chapterBuyInfo.setChaptid(item.getString("chapter_id"));
                            this.activity.buyRecords.add(chapterBuyInfo);
                        }
                        // The adapter is built on the first non-empty page and reused afterwards,
                        // with setDate plus notifyDataSetChanged redrawing it from the accumulated
                        // list.
                        if (this.activity.buyAdapter == null) {
                            this.activity.buyAdapter = new ConsumeRecordAdapter(this.activity, this.activity.buyRecords);
                            this.activity.buyRefreshListView.setAdapter(this.activity.buyAdapter);
                            return;
                        }
                        this.activity.buyAdapter.setDate(this.activity.buyRecords);
                        this.activity.buyAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            } else if (MyApp.defaultPageSize.equals(string)) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        // A failed page is asked for again by the next load-more.
        this.activity.offset -= 10;
        this.activity.dismissBuyRefresh();
        this.activity.dismissLoadingDialog();
    }
}
