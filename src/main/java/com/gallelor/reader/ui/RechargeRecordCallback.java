/*
 * Turns a server's JSON recharge-history response into RechargeRecord items on the given
 * Recharge_Record_Act and shows them in its list. Each page's rows are appended to the activity's
 * shared records list, so the list grows page by page. The adapter is created on the first
 * non-empty page and refreshed after that. Both success and failure end by calling the activity's
 * refresh-finished and image-option hooks.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.ui.adapter.RechargeRecordAdapter;
import com.gallelor.reader.ui.bean.RechargeRecord;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录返回函数
 */
class RechargeRecordCallback extends RequestCallBack<String> {
    final Recharge_Record_Act activity;
    /**
     * Chooses which toast an empty page shows: no records at all versus no more data.
     */
    private final boolean isFirstPage;

    RechargeRecordCallback(Recharge_Record_Act activity, boolean isFirstPage) {
        this.activity = activity;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            int result = jsonObject.getInt("code");
            // Rows are read only for code 0 with a "list" key; any other response adds nothing and
            // shows no toast.
            if (result == 0 && jsonObject.has("list")) {
                JSONArray history = jsonObject.getJSONArray("list");
                if (history.length() > 0) {
                    for (int i = 0; i < history.length(); i++) {
                        // A missing key throws JSONException, which stops the loop; rows added
                        // before it stay in records.
                        JSONObject data = history.getJSONObject(i);
                        RechargeRecord record = new RechargeRecord();
                        record.setFee(data.getString("fee"));    //充值金额
                        record.setPaytype(data.getString("paytype"));    //支付方式
                        record.setRechargetime(data.getString("addtime"));    //支付时间
                        record.setTradeno(data.getString("tradeno"));    //交易单号
                        activity.records.add(record);
                    }
                    // The adapter is made only once and is bound to the ListView. Later pages hand
                    // it the same grown list and notify it.
                    if (activity.recordAdapter == null) {
                        activity.recordAdapter = new RechargeRecordAdapter(activity, activity.records);
                        activity.recordList.setAdapter(activity.recordAdapter);
                    } else {
                        activity.recordAdapter.setDate(activity.records);
                        activity.recordAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (isFirstPage) {
                        ToastUtils.show(activity, "暂无充值记录", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.show(activity, "没有更多数据了", Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.onRefreshResult(1);
        }
        // Runs after both a parsed response and a JSON error, so the refresh state is always
        // cleared.
        activity.onRefreshResult(1);
        activity.initImageOptions();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failed page is asked for again by the next load-more.
        activity.offset -= 10;
        // Failure also clears the refresh state, so the list does not stay in its loading state.
        activity.onRefreshResult(1);
        activity.initImageOptions();
    }
}
