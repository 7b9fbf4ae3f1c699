/*
 * Completes an avatar upload. When the reply has code "0", it shows MainActivity.headBitmap in the
 * avatar view, closes the choice dialog, broadcasts a user update and shows a toast. The loading
 * indicator is dismissed on every path, including request failure.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    AvatarUploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject object = new JSONObject(stringResponseInfo.result);
            // The avatar view changes only after the server confirms, so headBitmap must already
            // hold the bitmap that was uploaded.
            if(object.getString("code").equals("0")){
                activity.avatarImage.setImageBitmap(activity.headBitmap);
                activity.choiceDialog.dismiss();
                activity.sendUpdateBroadcast();
                ToastUtils.show(activity,"已上传", Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparseable reply still closes the choice dialog. A non-zero code leaves the
            // dialog open.
            activity.choiceDialog.dismiss();
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.dismissLoading();
    }
}
