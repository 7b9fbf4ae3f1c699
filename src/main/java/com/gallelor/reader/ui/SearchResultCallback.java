/*
 * Handles the reply to a book search request. A reply with code "0" has its "list" array parsed
 * into FindBook objects and turned into card items. Those books are then merged with the cards
 * still on screen, and the activity's handler is sent message 2 carrying the new items. A JSON
 * parsing error makes it rebind the user info, and an HTTP failure shows the failure text as a
 * short toast.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gallelor.reader.ui.bean.FindBook;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    SearchResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject object = new JSONObject(stringResponseInfo.result);
            System.out.println("ppppp" + object);
            // Any other code leaves the cards and cardIndex unchanged and sends nothing.
            if(object.getString("code").equals("0")){
                List<FindBook> books = JSON.parseArray(object.getString("list"), FindBook.class);
                // Items are built from the new page alone, before the remaining books are put
                // ahead of it, so the handler only gets cards for new books.
                List details = MainActivity.buildCardItemsOf(activity, activity.cardCount, books);
                // The cards still shown stay on top of the new ones, so their books stay ahead of
                // the page in cardBooks, and cardIndex starts again at the top card.
                books.addAll(0, activity.cardBooks.subList(activity.cardIndex, activity.cardBooks.size()));
                activity.cardBooks = books;
                activity.cardIndex = 0;
                activity.loaderReplyHandler.obtainMessage(2, details).sendToTarget();
            }

        } catch (JSONException e) {
            // The org.json getString calls throw when "code" or "list" is missing, so a malformed
            // reply also ends here.
            activity.bindUserInfo();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.show(activity, s, Toast.LENGTH_SHORT);
    }
}
