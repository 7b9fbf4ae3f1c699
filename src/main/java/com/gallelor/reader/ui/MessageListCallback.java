/*
 * Handles a page of station messages. It closes the loading indicator and the message refresh,
 * reads the JSON reply, appends each message_list entry as a ZhanxinInfo to stationMsgList and
 * shows the list through leaveMsgAdapter on stationMsgRecycler. The adapter is created once on the
 * first non-empty page and afterwards only given the grown list, so pages accumulate.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.ZhanxinAdapter;
import com.gallelor.reader.ui.bean.ZhanxinInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListCallback
extends RequestCallBack<String> {
    final Message_Center_Act activity;
    /**
     * Picks which toast appears when a page comes back empty.
     */
    private final boolean loadMore;

    MessageListCallback(Message_Center_Act activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // These run before parsing, so the indicator closes even if the body is not JSON.
        this.activity.dismissLoading();
        this.activity.finishStationMsgRefresh();
        try {
            JSONObject object = new JSONObject(response.result);
            // Writes the whole parsed reply to standard output before any field is read.
            System.out.println("333" + object);
            String code = object.getString("code");
            if ("0".equals(code)) {
                // A "0" reply lacking message_list changes nothing and shows nothing.
                if (object.has("message_list")) {
                    JSONArray array = object.getJSONArray("message_list");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject json = array.getJSONObject(i);
                            ZhanxinInfo info = new ZhanxinInfo();
                            // The server's pubtime is stored as the add time.
                            info.setAddtime(json.getString("pubtime"));
                            info.setMsg(json.getString("msg"));
                            this.activity.stationMsgList.add(info);
                        }
                        if (this.activity.leaveMsgAdapter == null) {
                            this.activity.leaveMsgAdapter = new ZhanxinAdapter(this.activity, this.activity.stationMsgList);
                            this.activity.stationMsgRecycler.setAdapter(this.activity.leaveMsgAdapter);
                        } else {
                            this.activity.leaveMsgAdapter.setData(this.activity.stationMsgList);
                            this.activity.leaveMsgAdapter.notifyDataSetChanged();
                        }
                    } else if (this.loadMore) {
                        ToastUtils.show(this.activity, "\u6682\u65e0\u8bc4\u8bba", 0);
                    } else {
                        ToastUtils.show(this.activity, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", 0);
                    }
                }
            } else if (MyApp.defaultPageSize.equals(code)) {
                // A code equal to MyApp.defaultPageSize shows the account_abnormal string. Any
                // other non-zero code is ignored.
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            }
        } catch (JSONException e) {
            // A missing field or a malformed body is only logged, so no toast appears and items
            // appended before the bad entry stay in the list without the adapter being updated.
            e.printStackTrace();
        }
    }

    /**
     * Failures also close the loading indicator and end the refresh, then show the error message.
     */
    @Override
    public void onFailure(HttpException e, String s) {
        this.activity.dismissLoading();
        this.activity.finishStationMsgRefresh();
        ToastUtils.show(this.activity, s, 0);
    }
}
