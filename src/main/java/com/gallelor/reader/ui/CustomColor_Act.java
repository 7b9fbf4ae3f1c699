/*
 * Lets the user enter background and font colors as hex digits and saves them as preferences on
 * OK. onCreate reads both stored colors, with defaults when none are set. initImageOptions shows
 * each color as a swatch and as hex text without the alpha byte, then attaches text watchers. OK
 * writes the fontColor and bgColor fields to preferences and returns result code 8001, while
 * cancel only closes the screen.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.umeng.analytics.MobclickAgent;

public class CustomColor_Act extends MainBaseActivity implements View.OnClickListener{

	private EditText bgColorEditText, fontColorEditText;
	private Button okButton, cancelButton;
	ImageView bgColorImage, fontColorImage;

	int bgColor;
	int fontColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_color);
		// 0xfff3f3f3 and 0xff000000 are used only when no value is stored under the key.
		bgColor = MyApp.getIntPreference("bgColor", 0xfff3f3f3);
		fontColor = MyApp.getIntPreference("fontColor", 0xff000000);
		initImageOptions();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initImageOptions() {
		bgColorEditText = (EditText) findViewById(R.id.bg_color_et);
		fontColorEditText = (EditText) findViewById(R.id.font_color_et);
		bgColorImage = (ImageView) findViewById(R.id.bg_color_iv);
		fontColorImage = (ImageView) findViewById(R.id.font_color_iv);

		okButton = (Button) findViewById(R.id.ok_bt);
		cancelButton = (Button) findViewById(R.id.cancle_bt);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		bgColorImage.setBackgroundColor(bgColor);
		fontColorImage.setBackgroundColor(fontColor);
		// Integer.toHexString writes the int as unsigned, so the default 0xfff3f3f3 becomes
		// "fff3f3f3" and the cut below leaves "f3f3f3".
		String bgColorString = Integer.toHexString(bgColor);

		// drop the alpha part of the hex string
		String bgColorValue = bgColorString.substring(2, bgColorString.length());
		bgColorEditText.setText(bgColorValue);

		String fontColorString = Integer.toHexString(fontColor);
		
		// The same cut is used here: 0xff000000 gives "ff000000", which becomes "000000". The cut
		// relies on an eight-digit string, which toHexString gives only when the alpha byte is at
		// least 0x10.
		String fontColorValue = fontColorString.substring(2, fontColorString.length());
		fontColorEditText.setText(fontColorValue);
		
		// The watchers are attached after setText, so filling in the initial text does not trigger
		// them.
		bgColorEditText.addTextChangedListener(new BgColorTextWatcher(this));
		fontColorEditText.addTextChangedListener(new FontColorTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancle_bt:
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.ok_bt:
			// Only OK saves anything, and it stores whatever the two fields hold at that moment.
			MyApp.putIntPreference("fontColor", fontColor);
			MyApp.putIntPreference("bgColor", bgColor);
			// The caller gets result code 8001 only on OK. Cancel finishes without setting a
			// result.
			setResult(8001, new Intent(CustomColor_Act.this, NovelPager_Act.class));
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		}
	}
}
