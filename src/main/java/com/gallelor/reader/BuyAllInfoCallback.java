/*
 * Fills Buy_all_Activity with a book's purchase details from the server reply. When code is "0"
 * and "book_if" is present, the first entry of that array supplies the title, the whole-book
 * price, the balance and the cover URL. The small cover is drawn through imageLoader, and
 * downloadCover is called when the URL is non-empty. A network failure shows the network_error
 * string.
 */
package com.gallelor.reader;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购买页面信息返回数据处理接口
 */
class BuyAllInfoCallback extends RequestCallBack<String> {
    final Buy_all_Activity activity;

    BuyAllInfoCallback(Buy_all_Activity buy_all_Activity) {
        activity = buy_all_Activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);

            if (jsonObject.getString("code").equals("0") && jsonObject.has("book_if")) {
                JSONArray jsonArray = jsonObject.getJSONArray("book_if");
                if (jsonArray != null) {
                    // An empty array makes getJSONObject(0) throw, so control goes to the catch,
                    // which closes the dialog.
                    JSONObject item = jsonArray.getJSONObject(0);
                    activity.bookNameView.setText(item.getString("bookname"));
                    // For example, a "free" value of 500 gives the label 购买全本(500喜阅币).
                    activity.buyAllView.setText("购买全本(" + item.getString("free") + "喜阅币)");
                    activity.cashView.setText(item.getString("money") + "喜阅币");
                    activity.coverUrl = item.getString("pic");
                    activity.imageLoader.displayImage(activity.coverUrl,
                            activity.smallCover, activity.displayOptions);
                    if (activity.coverUrl != null && !"".equals(activity.coverUrl)) {
                        activity.downloadCover();
                    }
                }
                // Among replies that parse, only this branch closes the dialog. A reply with
                // another code, or one without book_if, does not reach this line.
                activity.closeDialog();
            }
        } catch (Exception ex) {
            activity.closeDialog();
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show(activity, activity.getResources().getString(
                R.string.network_error), Toast.LENGTH_SHORT);
        activity.closeDialog();
    }
}
