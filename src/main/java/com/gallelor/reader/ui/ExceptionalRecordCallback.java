/*
 * Handles one page of tool records for Exceptional_Record_Act. On code "0" with a "nodate_list"
 * array, the entries become ToolRecords appended to records and shown through the adapter. An
 * empty array switches to the empty-record layout on a refresh, or only shows a no-more-data toast
 * on a load-more. A code equal to MyApp.defaultPageSize shows the account-abnormal message. The
 * loading dialog and refresh state are closed after parsing, and a network failure steps the
 * offset back by 10.
 */
package com.gallelor.reader.ui;

import android.view.View;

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

class ExceptionalRecordCallback extends RequestCallBack<String> {
    final Exceptional_Record_Act activity;
    /**
     * True for a pull-to-refresh page; it decides whether an empty result switches to the empty
     * layout.
     */
    private final boolean isRefresh;

    ExceptionalRecordCallback(Exceptional_Record_Act activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            String string = json.getString("code");
            if ("0".equals(string)) {
                if (json.has("nodate_list")) {
                    JSONArray list = json.getJSONArray("nodate_list");
                    // A non-empty page hides recordLayout and shows refreshLayout, undoing the
                    // swap that an earlier empty refresh may have made.
                    if (list.length() > 0) {
                        this.activity.recordLayout.setVisibility(View.GONE);
                        this.activity.refreshLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < list.length(); i++) {
                            ToolRecord toolRecord = new ToolRecord();
                            JSONObject item = list.getJSONObject(i);
                            toolRecord.setBid(item.getString("bid"));
                            toolRecord.setAddtime(item.getString("addtime"));
                            toolRecord.setBookname(item.getString("bookname"));
                            toolRecord.setToolcount(item.getString("toolcount"));
                            // Unlike the reward reply in Consume_Record_Act, this reply carries a
                            // "money" field, which is stored on each record.
                            toolRecord.setMoney(item.getString("money"));
                            toolRecord.setTooltype(item.getString("tooltype"));
                            this.activity.records.add(toolRecord);
                        }
                        // Built on the first non-empty page, then refreshed with the accumulated
                        // records on later pages.
                        if (this.activity.recordAdapter == null) {
                            this.activity.recordAdapter = new ExceptionalRecordAdapter(this.activity, this.activity.records);
                            this.activity.recordList.setAdapter(this.activity.recordAdapter);
                        } else {
                            this.activity.recordAdapter.setDate(this.activity.records);
                            this.activity.recordAdapter.notifyDataSetChanged();
                        }
                    } else if (this.isRefresh) {
                        // The refresh listener clears records before the request, so an empty
                        // first page means there are no records at all and the empty layout is
                        // shown.
                        this.activity.refreshLayout.setVisibility(View.GONE);
                        this.activity.recordLayout.setVisibility(View.VISIBLE);
                        ToastUtils.show(this.activity, "暂无打赏记录", 0);
                    } else {
                        ToastUtils.show(this.activity, "没有更多数据了", 0);
                    }
                }
            } else if (MyApp.defaultPageSize.equals(string)) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try so success, JSON errors and unmatched codes all end the loading and
        // refresh state.
        this.activity.dismissLoading();
        this.activity.finishRefresh();
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        // A failed page is asked for again by the next load-more.
        this.activity.offset -= 10;
        this.activity.dismissLoading();
        this.activity.finishRefresh();
    }
}
