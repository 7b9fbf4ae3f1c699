/*
 * Handles one page of the purchase-record list for Order_Record_Act, either a refresh from the
 * first page or a load-more page. With code "0", each "chapter_list" entry becomes a
 * ChapterBuyInfo appended to activity.records. The fee is then totalled over all loaded records,
 * and the adapter is created once and only refreshed after that. An empty page shows either the
 * empty layout or a no-more-data message, depending on isRefresh. The refresh state and the
 * loading dialog are reset after every successful response.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.OrderRecordAdapter;
import com.gallelor.reader.ui.bean.ChapterBuyInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderRecordLoadCallback extends RequestCallBack<String> {
    final Order_Record_Act activity;
    /**
     * True for a pull-to-refresh load and false for a load-more page; it selects the summary text
     * and the empty-page behaviour.
     */
    private final boolean isRefresh;
    OrderRecordLoadCallback(Order_Record_Act activity, boolean isRefresh){
        this.activity=activity;
        this.isRefresh=isRefresh;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            String code= jsonObject.getString("code");
            if("0".equals(code)){
                if(jsonObject.has("chapter_list")){
                    JSONArray msgArray= jsonObject.getJSONArray("chapter_list");
                    if(msgArray.length()>0){
                        activity.recordLayout.setVisibility(View.VISIBLE);
                        activity.noRecordLayout.setVisibility(View.GONE);
                        for(int i=0;i<msgArray.length();i++){
                            ChapterBuyInfo chapterBuyInfo=new ChapterBuyInfo();
                            JSONObject msgObject=msgArray.getJSONObject(i);
                            chapterBuyInfo.setBid(msgObject.getString("bid"));
                            chapterBuyInfo.setBookname(msgObject.getString("bookname"));
                            chapterBuyInfo.setAddtime(msgObject.getString("addtime"));
                            chapterBuyInfo.setFee(msgObject.getString("fee"));
                            chapterBuyInfo.setTitle(msgObject.getString("title"));
                            chapterBuyInfo.setChaptid(msgObject.getString("chaptid"));
                            chapterBuyInfo.setChapter_count(msgObject.getInt("chapter_count"));
                            activity.records.add(chapterBuyInfo);
                        }
                        // Sums the fee text over every record loaded so far, not just this page;
                        // for example, fees "5" and "3" give 8.
                        Integer tmpprice=0;
                        for(int i=0;i<activity.records.size();i++){
                            tmpprice=tmpprice+Integer.valueOf(activity.records.get(i).getFee());
                        }
                        // The summary of record count and total spent is rewritten only on
                        // refresh.
                        if(isRefresh){
                            activity.orderInfoText.setText("您已订阅 "+activity.records.size()+" 本，" +
                                    "累计消费 "+tmpprice+" 阅点");
                        }
                        if(activity.recordAdapter==null){
                            activity.recordAdapter=new OrderRecordAdapter(activity, activity.records);
                            activity.recordList.setAdapter(activity.recordAdapter);
                        }
                        else{
                            // Later pages pass the same growing list to the existing adapter
                            // before notifying it.
                            activity.recordAdapter.setDate(activity.records);
                            activity.recordAdapter.notifyDataSetChanged();
                        }
                    }
                    else{
                        // On refresh, an empty page switches to the no-records layout; on
                        // load-more, the list stays and only a message is shown.
                        if(isRefresh){
                            activity.recordLayout.setVisibility(View.GONE);
                            activity.noRecordLayout.setVisibility(View.VISIBLE);
                            ToastUtils.show(activity, "暂无订阅记录", 0);
                        }
                        else{
                            ToastUtils.show(activity, "没有更多数据了", 0);
                        }
                    }
                }
            }
            else if(MyApp.defaultPageSize.equals(code)){
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These calls come after the try, so they also run for an unexpected code or a parse
        // error.
        activity.onRefreshComplete();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        // A failed page is asked for again by the next load-more.
        activity.offset -= 10;
        activity.onRefreshComplete();
        activity.dismissLoadingDialog();
    }
}
