/*
 * Shows the reader's settings screen for page-turn style, paging hand, screen timeout, volume-key
 * operation and full screen. bindViews reads each setting from MyApp preferences into a field and
 * onto its check boxes. onCheckedChanged then updates the tapped box's group, and writes the new
 * value both to its field and back to preferences. When the back key is pressed, returnAndFinish
 * copies the five fields into an Intent, sets it as the result with code 4000 and closes the
 * activity. The updatingBoxes flag is shared state that stops the nested listener calls that
 * setChecked triggers.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.SettingOptionsDialog;
import com.gallelor.reader.ui.feedback.FeedBackDateCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * 阅读设置
 */
public class ReadingSetting_Act extends MainBaseActivity implements  CompoundButton.OnCheckedChangeListener{
	
	/** 翻页方式 **/
	private RelativeLayout tunPageRow;
	/** 翻页方式文字 **/
	TextView tunPageText;
	/** 字体样式行 **/
	private RelativeLayout fontStyleRow;
	/** 字体样式文字 **/
	TextView fontStyleText;
	/** 音量键操作 **/
	private CheckBox soundOperateBox;
	/** 全屏阅读 **/
	private CheckBox fullScreenBox;
	/** 左右手模式 **/
	private CheckBox pagingLeftBox;
	/**
	 * Paired with pagingLeftBox: after any handled tap exactly one of the two is checked; left
	 * stores leftRightFingerMode 1, right stores 0.
	 */
	private CheckBox pagingRightBox;
	/**
	 * Passed to the page-turn dialog in onClick; it is created at the end of bindViews, during
	 * onCreate, so it is set before any row click arrives.
	 */
	private FeedBackDateCallback pageTurnListener;
	/** 翻页方式 **/
	private CheckBox leftRightBox ;
	private CheckBox upDownBox ;
	private CheckBox simulateBox ;
	/**
	 * The six timeout boxes are indexed by screenOverMode 0 to 5 in declaration order, with the
	 * normally-on box as 5.
	 */
	private CheckBox screenOver5Box ;
	private CheckBox screenOver15Box ;
	private CheckBox screenOver30Box;
	private CheckBox screenOver60Box ;
	private CheckBox screenOver120Box;
	private CheckBox screenOverNormallyOnBox ;
	/**
	 * Page-turn mode numbers that match the tunPageMode values stored by onCheckedChanged; onClick
	 * passes modeUpDown to the dialog.
	 */
	int modeLeftRight =1;
	int modeUpDown = 2;
	int modeSimulate = 3;
	int modeOther = 4;


	/** 是否禁用声音键 **/
	private boolean soundKeyDisabled = false;
	/**
	 * 1 when the left paging box is chosen, 0 for the right; read from and written to the
	 * leftRightFingerMode preference, with 0 as the fallback.
	 */
	int leftRightFingerMode = 0;
	/**
	 * Index of the chosen timeout box; a stored value outside 0 to 5 leaves the boxes at their
	 * bindViews defaults, with the 5 box checked.
	 */
	int screenOverMode =0;
	/**
	 * Replaced in bindViews by the stored value, which is read with a fallback of 3 (simulate),
	 * not this 1.
	 */
	int tunPageMode =1; //default

	/**
	 * Mirrors the readpagefullsreeen preference, which holds the inverse of the full-screen box: a
	 * checked box means false.
	 */
	private boolean fullScreenEnabled = false;
	/** True while onCheckedChanged runs, so the boxes it sets don't run their own cases. */
	private boolean updatingBoxes = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because bindViews looks up every box in it.
		setContentView(R.layout.activity_reading_setting);
		initImageOptions();
		bindViews();
	}



	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics page tracking; paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
     * 初始化参数
     */
	private void initImageOptions() {
		initTitleViews();
		setMiddleTitle("阅读设置");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		this.setLeftClickListener(new CloseClickListener(this));
	}

	private void bindViews(){

		this.tunPageRow = (RelativeLayout) this.findViewById(R.id.tunPage_change_rl);
		this.fontStyleRow = (RelativeLayout) this.findViewById(R.id.fontStyle_change_rl);
		this.tunPageText = (TextView) this.findViewById(R.id.tunPage_change_tv);
		this.fontStyleText = (TextView) this.findViewById(R.id.fontStyle_change_tv);
		this.pagingLeftBox = (CheckBox) this.findViewById(R.id.paging_left_cb);
		this.pagingRightBox = (CheckBox) this.findViewById(R.id.paging_right_cb);
		this.leftRightBox =  (CheckBox) this.findViewById(R.id.turn_pagemode_leftright_cb);
		this.upDownBox = (CheckBox) this.findViewById(R.id.turn_pagemode_updown_cb);
		this.simulateBox = (CheckBox) this.findViewById(R.id.turn_pagemode_fangzhen_cb);

		this.screenOver5Box = (CheckBox) this.findViewById(R.id.screenOverMode_5_cb);
		this.screenOver15Box = (CheckBox) this.findViewById(R.id.screenOverMode_15_cb);
		this.screenOver30Box = (CheckBox) this.findViewById(R.id.screenOverMode_30_cb);
		this.screenOver60Box = (CheckBox) this.findViewById(R.id.screenOverMode_60_cb);
		this.screenOver120Box = (CheckBox) this.findViewById(R.id.screenOverMode_120_cb);
		this.screenOverNormallyOnBox = (CheckBox) this.findViewById(R.id.screenOverMode_normallyon_cb);

		// These defaults are applied before any listener is attached, so they write nothing to
		// preferences.
		screenOver5Box.setChecked(true);
		screenOver15Box.setChecked(false);
		screenOver30Box.setChecked(false);
		screenOver60Box.setChecked(false);
		screenOver120Box.setChecked(false);
		screenOverNormallyOnBox.setChecked(false);

		screenOver5Box.setOnCheckedChangeListener(this);
		screenOver15Box.setOnCheckedChangeListener(this);
		screenOver30Box.setOnCheckedChangeListener(this);
		screenOver60Box.setOnCheckedChangeListener(this);
		screenOver120Box.setOnCheckedChangeListener(this);
		screenOverNormallyOnBox.setOnCheckedChangeListener(this);

		pagingLeftBox.setChecked(true);
		pagingRightBox.setChecked(false);
		leftRightBox .setChecked(false);
		upDownBox .setChecked(false);
		simulateBox .setChecked(true);

		leftRightBox.setOnCheckedChangeListener(this);
		upDownBox.setOnCheckedChangeListener(this);
		simulateBox.setOnCheckedChangeListener(this);

		pagingLeftBox.setOnCheckedChangeListener(this);
		pagingRightBox.setOnCheckedChangeListener(this);

		// From here on the listeners are attached, so each setChecked below that changes a box
		// runs onCheckedChanged and stores that box's mode. The last write in each group is the
		// value just read. For example, a stored screenOverMode of 3 first stores 0 when the 5 box
		// is unchecked, then stores 3 when the 60 box is checked.
		this.leftRightFingerMode = MyApp.getIntPreference("leftRightFingerMode", 0);
		this.screenOverMode = MyApp.getIntPreference("screenOverMode", 0);

		// leftRightFingerMode 0 selects the right box; any other value selects the left.
		if(leftRightFingerMode == 0){
			this.pagingRightBox.setChecked(true);
			this.pagingLeftBox.setChecked(false);
		}else{
			this.pagingRightBox.setChecked(false);
			this.pagingLeftBox.setChecked(true);
		}

		// Each branch checks only the box at index screenOverMode. Mode 0 matches the defaults
		// above, so it changes no box and writes nothing.
		if(screenOverMode ==0){
			screenOver5Box.setChecked(true);
			screenOver15Box.setChecked(false);
			screenOver30Box.setChecked(false);
			screenOver60Box.setChecked(false);
			screenOver120Box.setChecked(false);
			screenOverNormallyOnBox.setChecked(false);
		}else if(screenOverMode ==1){
			screenOver5Box.setChecked(false);
			screenOver15Box.setChecked(true);
			screenOver30Box.setChecked(false);
			screenOver60Box.setChecked(false);
			screenOver120Box.setChecked(false);
			screenOverNormallyOnBox.setChecked(false);
		}else if(screenOverMode ==2){
			screenOver5Box.setChecked(false);
			screenOver15Box.setChecked(false);
			screenOver30Box.setChecked(true);
			screenOver60Box.setChecked(false);
			screenOver120Box.setChecked(false);
			screenOverNormallyOnBox.setChecked(false);
		}else if(screenOverMode ==3){
			screenOver5Box.setChecked(false);
			screenOver15Box.setChecked(false);
			screenOver30Box.setChecked(false);
			screenOver60Box.setChecked(true);
			screenOver120Box.setChecked(false);
			screenOverNormallyOnBox.setChecked(false);
		}else if(screenOverMode ==4){
			screenOver5Box.setChecked(false);
			screenOver15Box.setChecked(false);
			screenOver30Box.setChecked(false);
			screenOver60Box.setChecked(false);
			screenOver120Box.setChecked(true);
			screenOverNormallyOnBox.setChecked(false);
		}else if(screenOverMode ==5){
			screenOver5Box.setChecked(false);
			screenOver15Box.setChecked(false);
			screenOver30Box.setChecked(false);
			screenOver60Box.setChecked(false);
			screenOver120Box.setChecked(false);
			screenOverNormallyOnBox.setChecked(true);
		}

		// Mode 0 only sets the label and keeps the simulate box checked from the defaults; values
		// above 3 change neither the label nor the boxes.
		this.tunPageMode = MyApp.getIntPreference("tunPageMode", 3);
		if(tunPageMode ==0){
			this.tunPageText.setText("无");
		}else if(tunPageMode ==1){
			this.tunPageText.setText("左右滑动");
			this.leftRightBox .setChecked(true);
			this.upDownBox .setChecked(false);
			this.simulateBox .setChecked(false);
		}else if(tunPageMode ==2){
			this.tunPageText.setText("上下滑动");
			this.leftRightBox .setChecked(false);
			this.upDownBox .setChecked(true);
			this.simulateBox .setChecked(false);
		}else if(tunPageMode ==3){
			this.tunPageText.setText("仿真");
			this.leftRightBox .setChecked(false);
			this.upDownBox .setChecked(false);
			this.simulateBox .setChecked(true);

		}

		// These two boxes get their listeners only at the end of this method, so setting them from
		// preferences writes nothing back.
		this.soundOperateBox = (CheckBox) this.findViewById(R.id.sound_operate_cb);
		this.fullScreenBox = (CheckBox) this.findViewById(R.id.full_screen_cb);
		soundKeyDisabled = MyApp.getBPreference("notUseSoundKey");
		fullScreenEnabled = MyApp.getBPreference("readpagefullsreeen");
		// The box shows the opposite of the stored flag: notUseSoundKey false leaves volume-key
		// operation checked.
		if (soundKeyDisabled) {
			this.soundOperateBox.setChecked(false);
		} else {
			this.soundOperateBox.setChecked(true);
		}
		// Also inverted: a stored readpagefullsreeen of true shows the box unchecked.
		if (fullScreenEnabled) {
			this.fullScreenBox.setChecked(false);
		} else {
			this.fullScreenBox.setChecked(true);
		}

		// Row clicks come back to the onClick override below, which passes every click on to the
		// base class.
		this.tunPageRow.setOnClickListener(this);
		this.fontStyleRow.setOnClickListener(this);
		this.soundOperateBox.setOnCheckedChangeListener(this);
		this.fullScreenBox.setOnCheckedChangeListener(this);
		this.pageTurnListener = new SettingFeedbackCallback(this);
	}

	@Override
	public void onClick(View view) {
		// Only the page-turn row opens a dialog here; the font-style row and any other view fall
		// to default and are left to the base class.
		switch (view.getId()) {
		case R.id.tunPage_change_rl:{
			 // The dialog gets modeUpDown (2), pageTurnListener and the current tunPageMode.
			 final SettingOptionsDialog newDialog = new SettingOptionsDialog(this, R.style.Dialog,modeUpDown,pageTurnListener,tunPageMode);
		        newDialog.setContentView(R.layout.dialog_reading_setting);
		        newDialog.show();
			break;
		}
		default:
			break;
		}
		// Runs for every view id, including the page-turn row after its dialog is shown.
		super.onClick(view);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// setChecked below re-enters this method for the boxes it changes; those calls are
		// ignored, so only the tapped box's case runs and its mode is the one stored.
		if (updatingBoxes) return;
		updatingBoxes = true;
		switch (buttonView.getId()) {
		// A checked box means volume keys are used, so notUseSoundKey is stored as the negation:
		// checking stores false, unchecking stores true.
		case R.id.sound_operate_cb:
			if (this.soundOperateBox.isChecked()) {
				soundKeyDisabled = false;
				MyApp.putPreference("notUseSoundKey", soundKeyDisabled);
			} else {
				soundKeyDisabled = true;
				MyApp.putPreference("notUseSoundKey", soundKeyDisabled);
			}
			break;
		// Stores the inverse of the box, so checking full screen stores readpagefullsreeen false,
		// matching how bindViews reads it back.
		case R.id.full_screen_cb:
			if (this.fullScreenBox.isChecked()) {
				fullScreenEnabled = false;
				MyApp.putPreference("readpagefullsreeen", fullScreenEnabled);
			} else {
				fullScreenEnabled = true;
				MyApp.putPreference("readpagefullsreeen", fullScreenEnabled);
			}
			break;
		// Unchecking either hand box checks the other one, so one of the pair always stays
		// checked.
		case R.id.paging_left_cb:
			if (this.pagingLeftBox.isChecked()) {
				this.pagingLeftBox.setChecked(true);
				this.pagingRightBox.setChecked(false);
				leftRightFingerMode = 1;
				MyApp.putIntPreference("leftRightFingerMode", 1);
			} else {
				this.pagingLeftBox.setChecked(false);
				this.pagingRightBox.setChecked(true);
				leftRightFingerMode = 0;
				MyApp.putIntPreference("leftRightFingerMode", 0);
			}
			break;
		case R.id.paging_right_cb:
			if (this.pagingRightBox.isChecked()) {
				this.pagingLeftBox.setChecked(false);
				this.pagingRightBox.setChecked(true);
				leftRightFingerMode = 0;
				MyApp.putIntPreference("leftRightFingerMode", 0);
			} else {
				this.pagingLeftBox.setChecked(true);
				this.pagingRightBox.setChecked(false);
				leftRightFingerMode = 1;
				MyApp.putIntPreference("leftRightFingerMode", 1);
			}
			break;

		/* FanYe Mode**/
		case R.id.turn_pagemode_leftright_cb:
			// Unchecking a page-turn box moves the choice round a cycle: left-right to up-down
			// (2), up-down to simulate (3), simulate to left-right (1). For example, unchecking
			// the up-down box checks simulate and stores 3.
			if (this.leftRightBox.isChecked()) {
				this.leftRightBox .setChecked(true);
				this.upDownBox .setChecked(false);
				this.simulateBox .setChecked(false);
				tunPageMode = 1;

				MyApp.putIntPreference("tunPageMode", tunPageMode);
			} else {
				this.leftRightBox .setChecked(false);
				this.upDownBox .setChecked(true);
				this.simulateBox .setChecked(false);
				tunPageMode = 2;
				MyApp.putIntPreference("tunPageMode", tunPageMode);
			}
			break;

		case R.id.turn_pagemode_updown_cb:
			if (this.upDownBox .isChecked()) {
				this.leftRightBox .setChecked(false);
				this.upDownBox .setChecked(true);
				this.simulateBox .setChecked(false);
				tunPageMode = 2;
				MyApp.putIntPreference("tunPageMode", tunPageMode);
			} else {
				this.leftRightBox .setChecked(false);
				this.upDownBox .setChecked(false);
				this.simulateBox .setChecked(true);
				tunPageMode = 3;
				MyApp.putIntPreference("tunPageMode", tunPageMode);
			}
			break;
		case R.id.turn_pagemode_fangzhen_cb:
			if (this.simulateBox.isChecked()) {
				this.leftRightBox .setChecked(false);
				this.upDownBox .setChecked(false);
				this.simulateBox .setChecked(true);
				tunPageMode = 3;
				MyApp.putIntPreference("tunPageMode", tunPageMode);
			} else {
				this.leftRightBox .setChecked(true);
				this.upDownBox .setChecked(false);
				this.simulateBox .setChecked(false);
				tunPageMode = 1;
				MyApp.putIntPreference("tunPageMode", tunPageMode);
			}
			break;
			/** screen timeout. **/
		case R.id.screenOverMode_5_cb:
			// Each timeout case stores its own index in both branches, from 0 for the 5 box up to
			// 5 for normally-on; only the checked branch leaves its own box checked.
			if (this.screenOver5Box.isChecked()) {
				this.screenOver5Box.setChecked(true);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 0;
				MyApp.putIntPreference("screenOverMode", screenOverMode);
			} else {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 0;
				MyApp.putIntPreference("screenOverMode", screenOverMode);
			}
			break;
		case R.id.screenOverMode_15_cb:
			if (this.screenOver15Box.isChecked()) {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(true);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 1;
				MyApp.putIntPreference("screenOverMode", screenOverMode);
			} else {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 1;
				MyApp.putIntPreference("screenOverMode", screenOverMode);

			}
			break;
		case R.id.screenOverMode_30_cb:
			if (this.screenOver30Box.isChecked()) {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(true);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 2;
				MyApp.putIntPreference("screenOverMode", screenOverMode);
			} else {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 2;
				MyApp.putIntPreference("screenOverMode", screenOverMode);

			}
			break;
		case R.id.screenOverMode_60_cb:
			if (this.screenOver60Box.isChecked()) {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(true);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 3;
				MyApp.putIntPreference("screenOverMode", screenOverMode);

			} else {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 3;
				MyApp.putIntPreference("screenOverMode", screenOverMode);

			}
			break;
		case R.id.screenOverMode_120_cb:
			if (this.screenOver120Box.isChecked()) {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(true);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 4;
				MyApp.putIntPreference("screenOverMode", screenOverMode);

			} else {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 4;
				MyApp.putIntPreference("screenOverMode", screenOverMode);

			}
			break;
		// Normally-on is the last index, 5, the highest value bindViews restores.
		case R.id.screenOverMode_normallyon_cb:
			if (this.screenOverNormallyOnBox.isChecked()) {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(true);
				screenOverMode = 5;
				MyApp.putIntPreference("screenOverMode", screenOverMode);

			} else {
				this.screenOver5Box.setChecked(false);
				this.screenOver15Box.setChecked(false);
				this.screenOver30Box.setChecked(false);
				this.screenOver60Box.setChecked(false);
				this.screenOver120Box.setChecked(false);
				this.screenOverNormallyOnBox.setChecked(false);
				screenOverMode = 5;
				MyApp.putIntPreference("screenOverMode", screenOverMode);

			}
			break;

		default:
			break;
		}
		// Cleared only after the switch, once the boxes changed inside it have fired and been
		// ignored, so the next tap is handled normally.
		updatingBoxes = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first sets the result and finishes, and the event is then still passed to
		// the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnAndFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回数据并finish
	 */
	final void returnAndFinish() {
		// Each extra is named after the preference key its value came from; leftRightFingerMode,
		// screenOverMode and tunPageMode are ints, the other two are booleans.
		Intent data = new Intent(this,NovelPager_Act.class);
		data.putExtra("notUseSoundKey", soundKeyDisabled);
		data.putExtra("leftRightFingerMode", leftRightFingerMode);
		data.putExtra("screenOverMode", screenOverMode);
		data.putExtra("tunPageMode", tunPageMode);
		data.putExtra("readpagefullsreeen", fullScreenEnabled);
		// Result code 4000 with this Intent is what a caller that used startActivityForResult
		// receives.
		this.setResult(4000, data);
		finish();
		// Called right after finish, so the closing transition uses these two animations instead
		// of the default.
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
	
}
