/*
 * Welfare-centre screen for daily sign-in, task rewards and invite codes. onCreate binds the views
 * and sets the sign button's look from the stored "sign" preference. It then reads uid and
 * requests status from signInfoUrl through SignInStatusCallback. Each reward button posts uid to
 * its own endpoint when its label reads "领取". Otherwise most of them open MainActivity and close
 * this screen. Invites are shared through InvitationDialog and the social share service.
 */
package com.gallelor.reader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.ui.MainActivity;
import com.gallelor.reader.ui.MainBaseActivity;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.dialog.InvitationDialog;
import com.gallelor.reader.ui.custom.MyNonScrollGridView;
import com.gallelor.reader.util.ShareHelper;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

/**
 * 签到页面
 *
 */
public class SignInActivity extends MainBaseActivity{
	String uid;
	int signCount;
	ImageView signImage,dayImage;
	TextView rightButton2;
	TextView wubaiButton;
	TextView shareButton;
	TextView comButton;
	TextView vipButton;
    private ImageView inviteImage;
	private TextView sureButton;
	private TextView recordButton;
	MyNonScrollGridView inviteGrid;
	ArrayList<BookDetail> rewardList = new ArrayList<BookDetail>();
	
	TextView dayText;//签到天数
	EditText inviteCodeInput;//邀请码
	TextView inviteCodeTitleView;//邀请码标题
	
	TextView animationText;//赠送的积分
	Animation applaudAnimation;
	
	/**
	 * Social service keyed by the app package name. postShare sends through it, and
	 * SignInShareListener receives the outcome.
	 */
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.gallelor.reader");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		initTitleBar();
		// Binds every view and listener. It runs before uid is read, so none of this setup depends
		// on uid.
		initImageOptions();
		uid = MyApp.getPreference("uid");
		
		// SignInStatusCallback receives the status reply for this uid.
		loadInviteInfo(uid);
	}
	
	private void initImageOptions() {
		signImage = (ImageView) findViewById(R.id.signImg);
		signImage.setOnClickListener(this);
		
		inviteImage = (ImageView) findViewById(R.id.yqyj_img);
		inviteImage.setOnClickListener(this);
		
		dayImage = (ImageView) findViewById(R.id.dayImg);
		
		rightButton2 = (TextView) findViewById(R.id.right_tv);
		rightButton2.setOnClickListener(this);
		
		wubaiButton = (TextView) findViewById(R.id.wubai_tv);
		wubaiButton.setOnClickListener(this);
		
		shareButton = (TextView) findViewById(R.id.share_tv);
		shareButton.setOnClickListener(this);
		
		comButton = (TextView) findViewById(R.id.com_tv);
		comButton.setOnClickListener(this);
		
		vipButton = (TextView) findViewById(R.id.vip_tv);
		vipButton.setOnClickListener(this);
		
		sureButton = (TextView) findViewById(R.id.sureTv);
		sureButton.setOnClickListener(this);
		
		recordButton = (TextView) findViewById(R.id.recordTv);
		recordButton.setOnClickListener(this);
		
		inviteCodeInput = (EditText) findViewById(R.id.codeEt);
		inviteCodeTitleView = (TextView) findViewById(R.id.invitecode_tvTop);
		inviteGrid = (MyNonScrollGridView) findViewById(R.id.invit_gridview);
		
		dayText = (TextView) findViewById(R.id.daytv);
		animationText = (TextView) findViewById(R.id.animation);
		
		applaudAnimation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
		
		// The stored sign flag picks the button background. The signed-in text "已签到" selects
		// signin1_button, and any other value selects signin_button.
		String string = MyApp.getPreference("sign");
		System.out.println("signsignsign"+string);
		if (string.equals("已签到")) {
			signImage.setBackgroundResource(R.drawable.signin1_button);
		}else {
			signImage.setBackgroundResource(R.drawable.signin_button);
		}
		
	}
	
	private void initTitleBar(){  //初始化标题
		initTitleViews();
		setMiddleTitle("福利中心");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new SignInBackClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.com_tv:  //点击评论领取
			// The label decides the action: "领取" claims the comment reward, and any other label
			// opens MainActivity and finishes this screen.
			if (comButton.getText().toString().equals("领取")) {
				claimComReward();
			}else {
				startActivity(new Intent(this, MainActivity.class));
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);// 右到左
				finish();
			}
			break;
		case R.id.yqyj_img://邀请有礼
			// The invite dialog opens only when the checked package is installed; otherwise a
			// short toast is shown and nothing is shared.
			if(isAppInstalled(this, "com.tencent.mobileqq"))//本地已安装QQ
				showShareDialog();
			else {//本地未安装QQ
				Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.signImg:// 签到
			signIn();
			break;
		case R.id.sureTv:// 确定按钮
			String inviteText = inviteCodeInput.getText().toString().trim();
			// Blank or all-space input is trimmed to empty and rejected before any request. A
			// duration of 1 equals Toast.LENGTH_LONG.
			if (inviteText.equals("") ||inviteText.isEmpty()) {
				ToastUtils.show(this, "请填写正确的邀请码", 1);
				return;
			}
			submitInviteCode(inviteText);
			break;
		case R.id.recordTv:// 邀请记录
			startActivity(new Intent(this, InvitationgLogActivity.class));
			break;
		case R.id.right_tv:// 领取每日签到成就
			// Same pattern as the comment task: "领取" claims the daily bonus, and any other label
			// leaves for MainActivity.
			if (rightButton2.getText().toString().equals("领取")) {
				claimDailyBonus();
			}else {
				startActivity(new Intent(this, MainActivity.class));
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);// 右到左
				finish();
			}
			break;
		case R.id.wubai_tv:// 领取读书 500 分成就
			// Unlike the other tasks, only the label "未完成" redirects; any third label makes the
			// tap do nothing.
			if (wubaiButton.getText().toString().equals("领取")) {
				claimWubaiReward();
			}else if(wubaiButton.getText().toString().equals("未完成")) {
				startActivity(new Intent(this, MainActivity.class));
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);// 右到左
				finish();
			}
			break;
		case R.id.share_tv:// 点击领取分享
			if (shareButton.getText().toString().equals("领取")) {
				claimShareReward();
			}else {
				startActivity(new Intent(this, MainActivity.class));
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);// 右到左
				finish();
			}
			break;
		case R.id.vip_tv://开通vip领取书券
			// Only the trimmed label "领取" triggers the claim; other labels do nothing and do not
			// redirect.
			if(vipButton.getText().toString().trim().equals("领取"))
				claimVipBonus();
			break;
		default:
			break;
		}
	}
	
	private void showShareDialog(){
		// The dialog receives uid and a SignInShareCallback bound to this activity.
		InvitationDialog dialog = new InvitationDialog(this, R.style.Dialog, uid, new SignInShareCallback(this));
		dialog.show();
	}
	
	/**分享*/
	void shareTo(SHARE_MEDIA plat) {
		// Package-private entry point that hands the platform to prepareShare.
		prepareShare(plat);
	}
	
	private void prepareShare(SHARE_MEDIA plat){
		String imgUrl = "http://www.reader.example/Public/Wap/images/app_icon.png";
		// The title field carries the invite link built from uid, while the text is just spaces.
		String text = "   ", titleString = "http://wap.reader.example/Index/yq/uid/"+uid, contentString = "万本小说免费阅读！";
		// A false result from ShareHelper skips the share and shows a short toast instead.
		if(ShareHelper.setShareContentTwo(imgUrl, text, titleString, contentString, "qq")) {
			postShare(plat);	
		}
		else {
			ToastUtils.show(this, "参数丢失,无法分享", Toast.LENGTH_SHORT);
		}
	}
	
	private void postShare(SHARE_MEDIA plat){
		// SignInShareListener, bound to this activity, receives the result of the post.
		shareService.postShare(this, plat, new SignInShareListener(this));
	}
	
	private boolean isAppInstalled(Context ctx, String appPkgName) {
        // Returns false without asking PackageManager when the name is null or empty.
        boolean bRet = false;

        // 判断packagename
        if ((appPkgName == null) || "".equals(appPkgName)) {
            return bRet;
        }

        try {
            PackageManager pm = ctx.getPackageManager();
            // getApplicationInfo throws NameNotFoundException for an unknown package, which is
            // mapped to false below.
            pm.getApplicationInfo(appPkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            bRet = true;
        } catch (PackageManager.NameNotFoundException e) {// 这个package尚未安装
            bRet = false;
        }

        return bRet;
    }
	
	/**
	 * Fetches sign-in and task status for uid; SignInStatusCallback handles the reply.
	 */
	void loadInviteInfo(String uid){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().signInfoUrl, params, new SignInStatusCallback(this));
	}
	
	//签到
	private void signIn(){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		// Posts uid to signInUrl; SignInClaimStatusCallback handles the reply.
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().signInUrl, params, new SignInClaimStatusCallback(SignInActivity.this));
	}
	
	/**
	 * Each claim method follows one pattern: a new HttpUtils, uid as the only body field, a POST
	 * to a per-task URL from AppContext config, and a task-specific callback bound to this
	 * activity.
	 */
	private void claimWubaiReward(){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().readRewardUrl, params, new SignInClaimWubaiCallback(this));
	}
	
	
	
	private void claimDailyBonus(){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().dailyRewardUrl, params, new SignInClaimRightCallback(this));
	}
	
	
	
	private void claimShareReward(){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().shareRewardUrl, params, new SignInClaimShareCallback(SignInActivity.this));
	}
	
	private void claimVipBonus(){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().vipRewardUrl, params, new SignInClaimVipCallback(this));
	}

	private void claimComReward(){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().commentRewardUrl, params, new SignInClaimCallback(SignInActivity.this));
	}
	
	private void submitInviteCode(String code){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		// The invite code travels as pid, alongside uid.
		params.addBodyParameter("pid", code);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().inviteCodeUrl, params, new SignInInviteCallback(SignInActivity.this));
	}
}
