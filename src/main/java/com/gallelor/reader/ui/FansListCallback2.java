/*
 * Handles the reply to a fans-list page request for the User_Fans_Act screen, working directly on
 * that activity's shared fields (offset, pageSize, fans, fansAdapter, fansListView). A successful
 * reply's "list" array is turned into FeeRecord entries appended to the shared fans list, after
 * which the adapter is either created or told to redraw. An empty array instead gives a toast
 * whose text depends on whether this was a refresh or a load-more. Every outcome ends by calling
 * onLoadComplete and dismissLoadingDialog.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.FansListAdapter;
import com.gallelor.reader.ui.bean.FeeRecord;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FansListCallback2 extends RequestCallBack<String>
{
    final User_Fans_Act activity;
    /**
     * True for a refresh or first load, false for a load-more. It only picks which empty-result
     * toast is shown.
     */
    private final boolean refresh;
    
    FansListCallback2(final User_Fans_Act paramUser_Fans_Act, final boolean refresh)
    {
        this.activity = paramUser_Fans_Act;
        this.refresh = refresh;
    }
    
    @Override
    public void onFailure(final HttpException ex, final String s)
    {
        // A failed page is asked for again by the next load-more.
        this.activity.offset -= this.activity.pageSize;
        this.activity.onLoadComplete();
        this.activity.dismissLoadingDialog();
    }
    
    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo)
    {
        // Starts true and is cleared only when refresh is false, so it always ends equal to
        // refresh.
        boolean isRefresh = true;
        System.out.println(responseInfo.result.toString());
        try
        {
            // A missing "list" key or a reply that is not JSON throws here and goes to the catch.
            // Nothing is added and no toast is shown.
            final JSONArray jsonArray = new JSONObject(responseInfo.result).getJSONArray("list");
            if (jsonArray.length() > 0)
            {
                int n = 0;
                // Appends every element and then updates the adapter once. For 3 items, n runs 0
                // to 2; at n = 3 the adapter branch runs and break leaves the loop.
                while (true)
                {
                    if (n < jsonArray.length())
                    {
                        final JSONObject jsonObject = jsonArray.getJSONObject(n);
                        final FeeRecord feeRecord = new FeeRecord();
                        // A missing key throws mid-loop. Records already appended stay in fans,
                        // but the adapter is not notified.
                        feeRecord.setUid(jsonObject.getString("uid"));
                        feeRecord.setUsername(jsonObject.getString("username"));
                        feeRecord.setTitle(jsonObject.getString("name"));
                        this.activity.fans.add(feeRecord);
                        ++n;
                        continue;
                    }
                    // The first non-empty page builds the adapter over the shared fans list. Later
                    // pages pass the same list back and ask for a redraw.
                    if (this.activity.fansAdapter == null)
                    {
                        this.activity.fansAdapter = new FansListAdapter(this.activity, this.activity.fans);
                        this.activity.fansListView.setAdapter(this.activity.fansAdapter);
                        break;
                    }
                    this.activity.fansAdapter.setDate(this.activity.fans);
                    this.activity.fansAdapter.notifyDataSetChanged();
                    break;
                }
            }
            else
            {
                // Refresh shows "no data yet"; load-more shows "no more data".
                if (!this.refresh)
                {
                    isRefresh = false;
                }
                if (isRefresh)
                {
                    ToastUtils.show(this.activity, "暂无数据", 0);
                }
                else
                {
                    ToastUtils.show(this.activity, "没有更多数据了", 0);
                }
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        // Reached after a full page, an empty page or a parse error, so the list's loading state
        // and the dialog end in each of these cases.
        this.activity.onLoadComplete();
        this.activity.dismissLoadingDialog();
    }
}
