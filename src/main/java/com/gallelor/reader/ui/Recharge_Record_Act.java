/*
 * Shows the signed-in user's recharge history in a pull-to-refresh list, fetched from the server
 * ten records per request starting at offset. onCreate loads the first page only when the network
 * is up and a uid is stored; otherwise it shows a toast. The swipe-refresh and load-more listeners
 * are constructed with this activity, and RechargeRecordCallback receives each reply together with
 * the isRefresh flag. initImageOptions closes the loading dialog, onRefreshResult stops the
 * refresh indicators, and onDestroy cancels the pending request.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.RechargeRecordAdapter;
import com.gallelor.reader.ui.bean.RechargeRecord;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Recharge_Record_Act extends MainBaseActivity {

    XHRefreshRecyclerView recordList;
    RechargeRecordAdapter recordAdapter;
    private SwipeRefreshLayout swipeRefresh;
    public static final int PAGE_LOAD = 0;
    public static final int PAGE_REFRESH = 1;
   /**
    * Static, so it is shared by every instance of this activity. onRefreshResult resets it to 0.
    */
   public static int refreshFlag = 0;
    LoadingAnimDialog loadingDialog;
    HttpHandler<String> httpHandler;
    /**
     * Sent as the "offset" parameter. It starts at 0 and is not changed in this class, so each
     * request asks for the same page unless other code updates it.
     */
    int offset=0;
    String uid;
    ArrayList<RechargeRecord> records=new ArrayList<RechargeRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record_layout);
        setupTitle();
        initViews();
        uid= MyApp.getPreference("uid");
        if(isNetworkAvailable()) {
            if(!"".equals(uid)&&uid!=null) {
                loadRecords(true);
            }else{
                ToastUtils.show(this,getResources().getString(R.string.login_toast),Toast.LENGTH_SHORT);
            }
        }else{
            ToastUtils.show(this,R.string.network_error,Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    final void loadRecords(boolean isRefresh){

        // A new dialog is built on every call. Cancelling it runs RechargeRecordCancelListener.
        loadingDialog=new LoadingAnimDialog(this,R.style.Dialog,"正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new RechargeRecordCancelListener(this));
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("offset",String.valueOf(offset));
        // Page size is fixed at ten. For example, offset 0 asks for records 1 to 10.
        params.addBodyParameter("page_size","10");
        // The handle is kept so onDestroy can cancel a request still in flight.
        httpHandler=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().rechargeRecordUrl, params, new RechargeRecordCallback(this, isRefresh));

    }

    /**
     * Closes and forgets the loading dialog. Unlike the other screens, it does not check
     * isFinishing first.
     */
    final void initImageOptions(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
    }

    private void initViews(){
        recordList = (XHRefreshRecyclerView) findViewById(R.id.recharge_listview);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.recharge_swiperefreshlayout);

        swipeRefresh.setColorSchemeResources(R.color.button_color,
                R.color.button_color, R.color.button_color,
                R.color.button_color);
        swipeRefresh
                .setOnRefreshListener(new RechargeRecordRefreshListener(this));
        recordList.setInterface(new RechargeRecordLoadMoreListener(this));
    }

    /**
     * Resets the shared flag before ending the refresh, whatever tag is passed.
     */
    protected void onRefreshResult(int refreshTag) {
        refreshFlag = 0;
        finishRefreshing(refreshTag);
    }


    /**
     * Only PAGE_REFRESH stops the swipe spinner, re-enables the gesture and tells recordList the
     * load has finished. PAGE_LOAD or any other tag leaves the views as they are.
     */
    private void finishRefreshing(int origin) {
        switch (origin) {
            case PAGE_REFRESH:
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setEnabled(true);
                }
                recordList.loadComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the recharge screen with the forward transition.
            case R.id.recharge_btn:
                Intent intent=new Intent();
                intent.setClass(this,Recharge_Act.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
            default:
                break;
        }
    }

    private void setupTitle(){
        initTitleViews();
        setMiddleTitle("充值记录");
        setRightButtonVisible(true);
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new RechargeRecordBackListener(this));
    }

    @Override
    protected void onDestroy() {
        if(httpHandler!=null){
            httpHandler.cancel();
        }
        super.onDestroy();
    }
}
