/*
 * Handles one page of records for the reward list of Consume_Record_Act, in the same steps as the
 * purchase callback. The spinner and dialog are closed first, and a null "list" shows an empty or
 * no-more-data message. Code "0" appends each "list" entry as a ToolRecord to rewardRecords and
 * shows them through rewardAdapter. A code equal to MyApp.defaultPageSize shows the
 * account-abnormal message. On failure the offset, which the purchase list also uses, steps back
 * by 10.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.ExceptionalRecordAdapter;
import com.gallelor.reader.ui.bean.ToolRecord;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RewardRecordCallback extends RequestCallBack<String> {
    final Consume_Record_Act activity;
    /**
     * Only chooses between the empty-result message and the no-more-data message.
     */
    private final boolean isRefresh;

    RewardRecordCallback(Consume_Record_Act activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Closed before parsing so a malformed body still clears the spinner and dialog.
        this.activity.dismissDashangRefresh();
        this.activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            String string = json.getString("code");
            // A JSON null "list" reads back as the text "null" through getString and marks an
            // empty page; a real array takes the branch below.
            if (json.has("list") && json.getString("list").equals("null")) {
                if (this.isRefresh) {
                    ToastUtils.show(this.activity, "暂无打赏记录", 0);
                } else {
                    ToastUtils.show(this.activity, "没有更多数据了", 0);
                }
            } else if ("0".equals(string)) {
                if (json.has("list")) {
                    JSONArray list = json.getJSONArray("list");
                    // An empty array ends with no message and no change to the adapter.
                    if (list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            ToolRecord toolRecord = new ToolRecord();
                            JSONObject item = list.getJSONObject(i);
                            toolRecord.setBid(item.getString("bid"));
                            toolRecord.setAddtime(item.getString("addtime"));
                            toolRecord.setBookname(item.getString("bookname"));
                            // The reply's "num" and "tool_type" fill toolcount and tooltype, and
                            // no money is set; for example {"num":"3","tool_type":"2"} gives
                            // toolcount "3" and tooltype "2".
                            toolRecord.setToolcount(item.getString("num"));
                            toolRecord.setTooltype(item.getString("tool_type"));
                            this.activity.rewardRecords.add(toolRecord);
                        }
                        // Created on the first non-empty page, then reused with the growing
                        // rewardRecords.
                        if (this.activity.rewardAdapter == null) {
                            this.activity.rewardAdapter = new ExceptionalRecordAdapter(this.activity, this.activity.rewardRecords);
                            this.activity.dashangRefreshListView.setAdapter(this.activity.rewardAdapter);
                            return;
                        }
                        this.activity.rewardAdapter.setDate(this.activity.rewardRecords);
                        this.activity.rewardAdapter.notifyDataSetChanged();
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
        this.activity.dismissDashangRefresh();
        this.activity.dismissLoadingDialog();
    }
}
