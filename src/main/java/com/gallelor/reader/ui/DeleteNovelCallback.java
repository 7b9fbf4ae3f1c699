/*
 * Handles the server's reply to a delete request for one novel. A reply with code "0" removes the
 * row from the book table and, if exactly one row went, closes the dialog, drops the shelf entry
 * at the given position and sends uiHandler messages 1 and 20. Every success and failure path ends
 * by dismissing the loading indicator.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;

import com.gallelor.reader.ui.database.BookDao;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteNovelCallback extends RequestCallBack<String> {
    /**
     * An index into shelfItems. It must still point to the same book as when the dialog was shown.
     */
    private final int position;
    final MainActivity activity;
    private final Dialog dialog;
    private final String novelId;

    DeleteNovelCallback(MainActivity activity, String novelId, Dialog dialog, int position) {
        this.activity=activity;
        this.novelId = novelId;
        this.dialog = dialog;
        this.position=position;
    }

    @Override
    public void onSuccess(ResponseInfo<String> systemMsgInfoDi) {
        try {
            JSONObject jo = new JSONObject(systemMsgInfoDi.result);
            // Only a "code" equal to the string "0" counts as success. Any other code, or no code,
            // leaves the table, the dialog and the list untouched.
            if (jo.has("code") && "0".equals(jo.getString("code"))) {
                ToastUtils.show(activity, "已删除", 0);
                if (activity.readRecordDao == null) {
                    activity.readRecordDao = new BookDao(activity);
                }
                // The dialog closes and the list changes only when exactly one row was deleted.
                // With 0 rows the dialog stays open.
                if (activity.readRecordDao.deleteByNovelId(this.novelId) == 1) {
                    this.dialog.dismiss();
                    activity.shelfItems.remove(this.position);
                    activity.uiHandler.sendEmptyMessage(1);
                    activity.uiHandler.sendEmptyMessage(20);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
           // On a parse error, dismissLoading runs here and again on the line after the catch.
           activity.dismissLoading();
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(HttpException e, String err) {
       activity.dismissLoading();
    }
}
