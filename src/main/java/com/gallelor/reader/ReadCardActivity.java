/*
 * Screen for redeeming a reading-card code. On creation it reads the saved uid, binds the code
 * input, submit button and book grid, and takes the device id from TelephonyManager. It then posts
 * uid to readCardBooksUrl, and ReadCardBooksCallback receives the reply. Submitting posts uid,
 * device id and the trimmed code to readCardExchangeUrl through ReadCardExchangeCallback. Both
 * requests first open a loading dialog, which dismissLoadingDialog closes. Tapping a grid item
 * opens that book's detail page.
 */
package com.gallelor.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.gallelor.reader.ui.MainBaseActivity;
import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.adapter.CardAdapter;
import com.gallelor.reader.ui.bean.BookPic;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ReadCardActivity extends MainBaseActivity implements AdapterView.OnItemClickListener{
	String uid;
	private String deviceInfo;
	
	LoadingAnimDialog loadingDialog;
	
	EditText exchangeCodeInput;
	
	private Button submitButton;
	GridView bookGrid;
	/**
	 * Shared with bookAdapter, which is built on this list, and indexed by grid position in
	 * onItemClick, so it must stay in step with what the grid shows.
	 */
	List<BookPic> bookList = new ArrayList<BookPic>();
	CardAdapter bookAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_card);
		initTitleBar();
		uid = MyApp.getPreference("uid");
		initViews();
		
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		// Read once here and sent as phoneid with every exchange request.
		deviceInfo = telephonyManager.getDeviceId();
		loadUserInfo(uid);   //加载数据
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.submit_btnaa://提交
				if(isNetworkAvailable()){  //网络可用
					// An empty stored uid counts as not logged in, and the login prompt is shown
					// instead.
					if(!"".equals(uid)&&uid!=null){  //用户已登陆
						// The code is trimmed, so input of only spaces counts as empty and shows a
						// prompt instead of sending a request.
						if("".equals(exchangeCodeInput.getText().toString().trim())){  //兑换码为空
							ToastUtils.show(this, "请输入您的兑换码！",Toast.LENGTH_SHORT);
						}else{  //兑换码输入正常，提交
							// Sends the exchange request with the entered code.
							initImageOptions();
						}
					}
					else{  //用户未登陆
						ToastUtils.show(this, getResources().getString(R.string.login_toast),Toast.LENGTH_SHORT);
					}
				}
				else{
					ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
				}
				break;
		}
	}
	
	/** 请求网络 */
	private void initImageOptions() {
		showLoadingDialog();
		
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("phoneid", deviceInfo);
		params.addBodyParameter("word", exchangeCodeInput.getText().toString().trim());
		
		// The reply is handled asynchronously by ReadCardExchangeCallback, which is given this
		// activity.
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().readCardExchangeUrl, params, new ReadCardExchangeCallback(this));
	}
	
	void loadUserInfo(String uid){
		showLoadingDialog();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().readCardBooksUrl, params, new ReadCardBooksCallback(this));
	}
	
	private void showLoadingDialog() {
		// Each call stores a new dialog instance in loadingDialog, so dismissLoadingDialog acts on
		// the most recent one.
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		// Cancelable, so the back key can close the dialog while a request is running.
		loadingDialog.setCancelable(true);
	}
	
	final void dismissLoadingDialog(){
		// The field is cleared after dismissing, so a second call does nothing.
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	private void initDeviceInfo(){
		try{
			deviceInfo = new StringBuilder().append(android.os.Build.MODEL).append("   ").append(android.os.Build.VERSION.RELEASE).toString();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**初始化views**/
	private void initViews() {
		exchangeCodeInput = (EditText)findViewById(R.id.feedback_content);
		submitButton = (Button)findViewById(R.id.submit_btnaa);
		// The activity itself is the click listener; onClick switches on the view id.
		submitButton.setOnClickListener(this);
		
		bookGrid = (GridView) findViewById(R.id.myGv);
		// The adapter wraps bookList itself rather than a copy passed in here, so list changes
		// appear once the adapter is notified.
		bookAdapter = new CardAdapter(this, bookList);
		bookGrid.setAdapter(bookAdapter);
		bookGrid.setOnItemClickListener(this);
	}
	
	private void initTitleBar(){  //初始化标题
		initTitleViews();
		setMiddleTitle("阅读卡兑换");
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new ReadCardBackClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, Novel_Detail_Act.class);
		// position indexes bookList in the same order the adapter presents it.
		intent.putExtra("bid", bookList.get(position).getBid());
		// Books opened from this screen always pass cate_id "1".
		intent.putExtra("cate_id", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);// 右到左
	}
}
