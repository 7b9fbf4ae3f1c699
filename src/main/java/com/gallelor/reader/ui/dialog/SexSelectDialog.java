/*
 * Lets the user choose male, female or private for their profile. The current code is shown as a
 * check mark once the views are bound. Tapping a row closes the dialog and reports a label and a
 * number through EditInfoCallback.backEditInfor.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.feedback.EditInfoCallback;

/**
 * 用户中心修改性别弹框
 */
public class SexSelectDialog extends Dialog implements
		android.view.View.OnClickListener {
	
	private ImageView maleImage;
	private ImageView femaleImage;
	private ImageView secretImage;
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private RelativeLayout secretLayout;
	/**
	 * Display codes are "0" private, "1" male and "2" female. The constructor overwrites this
	 * default, and a null value passed in makes updateSexIcon throw.
	 */
	private String sex="2";
	Context context;
	EditInfoCallback listener;

	public SexSelectDialog(Context context, int theme, EditInfoCallback listener, String sex) {
		super(context, theme);
		this.context=context;
		this.sex=sex;
		this.listener=listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_sex_dialog);
		initViews();
		updateSexIcon(sex);
	}

	/**
	 * Hides all three marks before showing one, so one mark is visible for a known code and none
	 * for any other string.
	 */
	private void updateSexIcon(String sex) {
		maleImage.setVisibility(View.GONE);
		femaleImage.setVisibility(View.GONE);
		secretImage.setVisibility(View.GONE);
		if (sex.equals("0")) {
			secretImage.setVisibility(View.VISIBLE);
		} else if (sex.equals("1")) {
			maleImage.setVisibility(View.VISIBLE);
		} else if (sex.equals("2")) {
			femaleImage.setVisibility(View.VISIBLE);
		}
	}

	//初始化View
	private void initViews() {
		maleImage = (ImageView) findViewById(R.id.user_choose_male_img);
		femaleImage = (ImageView) findViewById(R.id.user_choose_female_img);
		secretImage = (ImageView) findViewById(R.id.user_choose_sex_secret_img);
		maleLayout = (RelativeLayout) findViewById(R.id.user_male_rl);
		femaleLayout = (RelativeLayout) findViewById(R.id.user_female_rl);
		secretLayout = (RelativeLayout) findViewById(R.id.user_sex_secret_rl);
		
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
		secretLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reports 1 for male, 2 for female and 3 for private, which differs from the "0"/"1"/"2"
		// codes updateSexIcon reads. Passing 3 back as the sex argument would show no mark.
		case R.id.user_male_rl://选择男
			this.dismiss();
			listener.backEditInfor("男", 1);
			break;
		case R.id.user_female_rl://选择女
			this.dismiss();
			listener.backEditInfor("女", 2);
			break;
		case R.id.user_sex_secret_rl://选择保密
			this.dismiss();
			listener.backEditInfor("保密", 3);
			break;

		default:
			break;
		}
	}
}
