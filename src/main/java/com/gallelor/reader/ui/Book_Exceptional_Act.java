/*
 * Shows a book's reward ranking and a bottom dialog for sending a reward. onCreate reads the user
 * id from preferences and the book id from the intent, then calls loadRanking when the network is
 * up; ExceptionalListLoadHandler receives the reply. The reward button opens
 * showExceptionalDialog, which wires amount rows and +/- controls to listener classes and sets the
 * recharge button label by comparing the stored balance with extralMoney. sendTip posts the tip to
 * the reward URL through DonateCallback. The one dialog field holds either the loading dialog or
 * the sending dialog, so both dismiss methods close whichever is current.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.RewardListAdapter;
import com.gallelor.reader.ui.bean.ToolRecord;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Book_Exceptional_Act extends MainBaseActivity{
	
	TextView tipMoneyText;
	TextView tipNumText;
	Button dashangRechargeBtn;
	private Button dashangBtn;
	private TextView dashangBalanceText;
	private ImageView dashangIv1;
	
	private ImageView dashangIv2;
	
	private ImageView dashangIv3;
	
	private ImageView dashangIv4;
	
	private ImageView dashangIv5;
	
	private ImageView dashangIv6;
	
	LoadingAnimDialog dialog;
	private SwipeRefreshLayout swipeRefreshL_exceptional;
	private String bookId;
	private String userId;
	/**
	 * Sent as the offset and page_size fields of each ranking request.
	 */
	int offset = 0;
	int limit = 30;
	ArrayList<ToolRecord> rewardList = new ArrayList<ToolRecord>();
	RewardListAdapter rewardAdapter;
	XHRefreshRecyclerView listView;
	
	String pageFlag = "1";
	/**
	 * Whole-number string compared with the stored balance in initImageOptions to choose the
	 * button label.
	 */
	private String extralMoney = "100";
	int curPage = 1;
	/**
	 * Sent as the "num" field of the reward request.
	 */
	int tipNum = 1;
	
	/**
	 * Static, so it is shared by every instance of this screen; finishRefresh resets it to 0.
	 */
	public static int isLoading = 0;
	public static final int FLAG_CLEAR = 0;
	public static final int FLAG_SET = 1;
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_exceptional_layout);
		initTitleBar();
		initViews();
		userId = MyApp.getPreference("uid");
		// The launching intent must carry extras with a "bid" string, because getExtras() returns
		// null otherwise and this line throws.
		bookId = getIntent().getExtras().getString("bid");
		if(isNetworkAvailable()){
			loadRanking(true);
		}else{
			ToastUtils.show(this,getResources().getString(R.string.network_error),Toast.LENGTH_SHORT);
		}
		// listView is only usable here because initViews bound it before the request was sent.
		listView.setOnItemClickListener(new BookExceptionalItemClickListener(this));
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

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
			case R.id.dashang_btn:{
				showExceptionalDialog();
				break;
			}
			default:
				break;
		}
		// The parent handler still runs for every click, including the reward button.
		super.onClick(v);
	}
//初始化打赏页面
    public void showExceptionalDialog(){
		// This local dialog hides the dialog field, so the dismiss methods never touch it; it is
		// handed to BookExceptionalClickListener instead.
		Dialog dialog=new Dialog(this,R.style.Dialog);//窗口（Dialog）对象
		//获取布局文件对象，把要显示指定的dialog中
		LayoutInflater inflater=LayoutInflater.from(this);
		View content=inflater.inflate(R.layout.exceptional_bottom_dialog, null);//布局文件中组件
		dialog.setCancelable(true);		
		//设置参数
		Window window=dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogStyle);
		// Zero padding, together with the MATCH_PARENT width below, lets the sheet span the whole
		// screen width.
		window.getDecorView().setPadding(0, 0, 0, 0);	
		//获得window窗口的属性
		WindowManager.LayoutParams lp=window.getAttributes();
		//设置窗口宽度为充满全屏
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		//设置窗口高度为包裹内容
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		//将设置好的属性set回去
		window.setAttributes(lp);				
		//将自定义布局加载到dialog上
		dialog.setContentView(content);
		dialog.show();	
		// The views are looked up after show(), and each opening rebinds these fields, so
		// highlightCircle and initImageOptions act on the newest sheet.
		dashangRechargeBtn=((Button)(content.findViewById(R.id.recharge_exceptional_btn)));
		dashangBalanceText=(TextView)content.findViewById(R.id.user_balance_tv);
		tipNumText=(TextView)content.findViewById(R.id.dashang_num_tv);
		tipMoneyText=(TextView)content.findViewById(R.id.dashang_money_tv);
		dashangIv1=(ImageView)content.findViewById(R.id.dashang_1_cirlce_iv);
		dashangIv2=(ImageView)content.findViewById(R.id.dashang_2_cirlce_iv);
		dashangIv3=(ImageView)content.findViewById(R.id.dashang_3_cirlce_iv);
		dashangIv4=(ImageView)content.findViewById(R.id.dashang_4_cirlce_iv);
		dashangIv5=(ImageView)content.findViewById(R.id.dashang_5_cirlce_iv);
		dashangIv6=(ImageView)content.findViewById(R.id.dashang_6_cirlce_iv);
		content.findViewById(R.id.dashang_add_iv).setOnClickListener(new ExceptionalIncreaseListener(this));
		content.findViewById(R.id.dashang_jian_iv).setOnClickListener(new ExceptionalDecreaseListener(this));
		content.findViewById(R.id.dashang_1_ll).setOnClickListener(new ExceptionalAmount1Listener(this));
		content.findViewById(R.id.dashang_2_ll).setOnClickListener(new ExceptionalAmount2Listener(this));
		content.findViewById(R.id.dashang_3_ll).setOnClickListener(new ExceptionalAmount3Listener(this));
		content.findViewById(R.id.dashang_4_ll).setOnClickListener(new ExceptionalAmount4Listener(this));
		content.findViewById(R.id.dashang_5_ll).setOnClickListener(new ExceptionalAmount5000Listener(this));
		content.findViewById(R.id.dashang_6_ll).setOnClickListener(new ExceptionalAmount10000Listener(this));
		// "".equals(null) is false, so the null check still catches a missing uid; a signed-out
		// user sees a balance of 0.
		if("".equals(MyApp.getPreference("uid"))||MyApp.getPreference("uid")==null){
			dashangBalanceText.setText("0");
		}else{
			dashangBalanceText.setText(MyApp.getPreference("money"));
		}
		initImageOptions();
		dashangRechargeBtn.setOnClickListener(new BookExceptionalClickListener(this,dialog));
	}
	//点击选中的金额item时候，展现选中的样式
	void highlightCircle(int flag) {
		dashangIv1.setVisibility(View.GONE);
		dashangIv2.setVisibility(View.GONE);
		dashangIv3.setVisibility(View.GONE);
		dashangIv4.setVisibility(View.GONE);
		dashangIv5.setVisibility(View.GONE);
		dashangIv6.setVisibility(View.GONE);
		if(flag==1){
			dashangIv1.setVisibility(View.VISIBLE);
		}else if(flag==2){
			dashangIv2.setVisibility(View.VISIBLE);
		}else if(flag==3){
			dashangIv3.setVisibility(View.VISIBLE);
		}else if(flag==4){
			dashangIv4.setVisibility(View.VISIBLE);
		}else if(flag==5){
			dashangIv5.setVisibility(View.VISIBLE);
		}else if(flag==6){
			dashangIv6.setVisibility(View.VISIBLE);
		}
	}
	//根据余额与打赏金额刷新打赏按钮的展现
	private void initImageOptions() {
		// Stores "0" for a missing or empty balance so Integer.valueOf below does not throw; any
		// other non-integer string still throws there.
		if(("").equals(MyApp.getPreference("money"))||MyApp.getPreference("money")==null){
			MyApp.putPreference("money", "0");
		}
		// With balance "80" and extralMoney "100", 80 < 100 and the label asks the user to
		// recharge; with "100" or more it reads "reward".
		if(Integer.valueOf(MyApp.getPreference("money"))>=Integer.valueOf(extralMoney)){
			dashangRechargeBtn.setText("打赏");
		}else{
			dashangRechargeBtn.setText("余额不足，请充值后打赏");
		}
	}
//打开登陆页面
	final void openLogin(){
		Intent intent=new Intent();
		intent.setClass(this, User_Login_Act.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
//进行打赏表单填充并执行DonateCallback
	void sendTip(String extralType ) {
		// Replaces whatever dialog the field held, so dismissWaitDialog later closes this one.
		dialog=new LoadingAnimDialog(this, R.style.Dialog, "正在打赏中");
		dialog.show();
		HttpUtils utils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("bid", bookId);
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("tool_type", extralType);
		params.addBodyParameter("num", String.valueOf(tipNum));
		// The message is always sent empty.
		params.addBodyParameter("mesg", "");
		// Asynchronous; the reply goes to DonateCallback, which is given this activity.
		utils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().rewardUrl, params, new DonateCallback(this));
	}
	//隐藏打赏中的动画
	final void dismissWaitDialog(){
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
	}
	private void initViews() {
		dashangBtn=(Button)findViewById(R.id.dashang_btn);
		// Routes the reward button to onClick above.
		dashangBtn.setOnClickListener(this);
		swipeRefreshL_exceptional = (SwipeRefreshLayout) findViewById(R.id.book_exceptional_swiperefreshlayout);
		listView = (XHRefreshRecyclerView) findViewById(R.id.book_exceptional_refresh_listview);
		swipeRefreshL_exceptional.setColorSchemeResources(R.color.button_color,
				R.color.button_color, R.color.button_color, R.color.button_color);
		// Pull-to-refresh and load-more are handled by listener classes that hold this activity.
		swipeRefreshL_exceptional.setOnRefreshListener(new BookExceptionalRefreshListener(this));
		listView.setInterface(new ExceptionalLoadMoreListener(this));
	}
	//排行榜的请求表单填充并执行ExceptionalListLoadHandler
	final void loadRanking(boolean isRefresh) {
		showLoadingDialog();
		HttpUtils utils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("bid", bookId);
		params.addBodyParameter("offset", String.valueOf(offset));
		params.addBodyParameter("page_size", String.valueOf(limit));
		utils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().rewardRankUrl, params, new ExceptionalListLoadHandler(this,isRefresh));
	}
	//刷新加载完成无需刷新
	final void finishRefresh(){
		isLoading = 0;
		if (swipeRefreshL_exceptional != null) {
			swipeRefreshL_exceptional.setRefreshing(false);
			swipeRefreshL_exceptional.setEnabled(true);
		}
		listView.loadComplete();
	}
	//显示正在加载的动画
	private void showLoadingDialog() {
		dialog=new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		dialog.show();
		// No cancel listener is set, so cancelling closes only the dialog and the request keeps
		// running.
		dialog.setCancelable(true);
	}
	//隐藏加载动画
	final void dismissLoadingDialog() {
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
	}
	private void initTitleBar() {
	    initTitleViews();
	    setMiddleTitle("打赏榜");
	    setRightButtonVisible(true);
	    setRightTitleVisible(true);
	    // The back button goes to ExceptionalBackListener.
	    setLeftClickListener(new ExceptionalBackListener(this));
	}
}
