/*
 * Loads the chapters offered for purchase into Buy_Pandect_Act.selectedChapters and stores the
 * chapter count string the server sends. It then shows the total price of the non-free chapters in
 * priceText. The loading dialog is dismissed first, on both success and failure, before any
 * parsing happens.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.bean.PurchaseInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BuyPandectChapterCallback extends RequestCallBack<String> {
    final Buy_Pandect_Act activity;

    BuyPandectChapterCallback(Buy_Pandect_Act buy_Pandect_Act) {
        this.activity = buy_Pandect_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.activity.dismissLoadingDialog();
        try {
            JSONObject jSONObject = new JSONObject(responseInfo.result);
            // Nothing is updated when the code is not "0". A missing key throws JSONException,
            // which is only logged.
            if (jSONObject.getString("code").equals("0")) {
                this.activity.chapterCounts = jSONObject.getString("nums");
                JSONArray jSONArray = jSONObject.getJSONArray("chapter_list");
                // An empty chapter_list leaves priceText showing whatever it showed before.
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        PurchaseInfo purchaseInfo = new PurchaseInfo();
                        purchaseInfo.setId(jSONObject2.getString("id"));
                        purchaseInfo.setIsfree(jSONObject2.getString("isfree"));
                        purchaseInfo.setPrice(jSONObject2.getString("price"));
                        purchaseInfo.setSize(jSONObject2.getString("size"));
                        purchaseInfo.setTitle(jSONObject2.getString("title"));
                        purchaseInfo.setSort(jSONObject2.getString("sort"));
                        this.activity.selectedChapters.add(purchaseInfo);
                    }
                    int i2 = 0;
                    // The total covers the whole selectedChapters list, including entries added
                    // before this response, and counts only entries whose isfree is "0". Example:
                    // prices 5, 3 and 7 with isfree "0", "1" and "0" give 12.
                    for (int i3 = 0; i3 < this.activity.selectedChapters.size(); i3++) {
                        if ("0".equals(((PurchaseInfo) this.activity.selectedChapters.get(i3)).getIsfree())) {
                            // Integer.valueOf throws NumberFormatException on a non-numeric price.
                            // That is not a JSONException, so this catch does not handle it.
                            i2 += Integer.valueOf(((PurchaseInfo) this.activity.selectedChapters.get(i3)).getPrice()).intValue();
                        }
                    }
                    // The sum is shown followed by the coin unit label.
                    this.activity.priceText.setText(new StringBuilder(String.valueOf(i2)).append("酷读币").toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        this.activity.dismissLoadingDialog();
    }
}
