/*
 * Handles the server reply for two shelf operations chosen by type. Type 0 removes the books in
 * selectedBids from the local BookDao store and refreshes the shelf, and type 2 passes data on to
 * setBookTop. Any other type is parsed but has no effect.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.database.BookDao;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteBookCallback
extends RequestCallBack<String> {
    final ManageBookShelf_Act activity;
    private final int type;
    private final String data;

    DeleteBookCallback(ManageBookShelf_Act activity, int type, String data) {
        this.activity = activity;
        this.type = type;
        this.data = data;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            JSONObject json = new JSONObject(response.result);
            // A reply without "code", or a body that is not JSON, ends in the catch with a toast.
            String code = json.getString("code");
            if ("0".equals(code)) {
                if (this.type == 0) {
                    for (int i = 0; i < this.activity.selectedBids.size(); ++i) {
                        // The BookDao is created lazily and kept on the activity for later calls.
                        if (this.activity.bookManager == null) {
                            this.activity.bookManager = new BookDao(this.activity);
                        }
                        this.activity.bookManager.deleteBatchByNovelId(this.activity.selectedBids);
                    }
                    // Reload, refresh broadcast and handler message 1 redraw the grid once the
                    // local rows are gone.
                    this.activity.loadBooks();
                    this.activity.sendRefreshBroadcast();
                    this.activity.handler.sendEmptyMessage(1);
                    ToastUtils.showMsg(this.activity, "\u5df2\u5220\u9664", 0);
                } else if (this.type == 2) {
                    this.activity.setBookTop(this.data);
                }
            } else if (MyApp.defaultPageSize.equals(code)) {
                // Codes other than "0" and MyApp.defaultPageSize are ignored silently.
                ToastUtils.showMsg(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showMsg(this.activity, "\u8fd4\u56de\u6570\u636e\u5f02\u5e38", 0);
        }
        // On success only type 0 closes the loading indicator; on failure it is closed for every
        // type.
        if (this.type == 0) {
            this.activity.dismissLoading();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.dismissLoading();
    }
}
