/*
 * Handles the server reply to deleting one message. Only when the JSON has code "0" is the row at
 * the remembered position removed from the activity's messages and the adapter refreshed.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteMessageCallback extends RequestCallBack<String> {
    final Leave_Message_Record_Act activity;
    /**
     * Index captured when the delete was confirmed; it must still point at the same row when the
     * reply arrives.
     */
    private final int position;

    DeleteMessageCallback(Leave_Message_Record_Act leave_Message_Record_Act, int i) {
        this.activity = leave_Message_Record_Act;
        this.position = i;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        try {
            JSONObject json = new JSONObject(result.result);
            if (json.has("code") && "0".equals(json.getString("code"))) {
                this.activity.messages.remove(this.position);
                this.activity.messageAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves the list and adapter as they were.
     */
    @Override
    public void onFailure(HttpException arg0, String arg1) {
    }
}
