/*
 * Receives the response to a report request, parses it as JSON and checks for code "0". Neither
 * outcome, nor a network failure, changes the screen. A body that is not valid JSON is caught and
 * its stack trace printed.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ReportResponseCallback extends RequestCallBack<String> {
    final Novel_Detail_Act_two activity;

    ReportResponseCallback(Novel_Detail_Act_two novelDetail_Act) {
        activity = novelDetail_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        try {
            JSONObject resultJson = new JSONObject(result.result);
            if (resultJson.has(
                    "code") && "0".equals(resultJson.getString(
                    "code"))) {

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
