/*
 * Recharge screen that fills two grids, one from CarrierChoiceAdapter and one from
 * SmsMoneyChoiceAdapter, each with its own click listener built with this activity. onCreate sets
 * the layout, then the title bar, then the grids, while onResume and onPause report to the
 * analytics agent.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CarrierChoiceAdapter;
import com.gallelor.reader.ui.adapter.SmsMoneyChoiceAdapter;
import com.umeng.analytics.MobclickAgent;

public class Mobile_Phone_Prepaid_Card_Act extends MainBaseActivity{
	private GridView moneyGridView;
	SmsMoneyChoiceAdapter moneyAdapter;
	/**
	 * Looked up in initImageOptions; nothing else in this class changes it.
	 */
	LinearLayout moneyChoiceLayout;
	
	private GridView phoneGridView;
	CarrierChoiceAdapter phoneAdapter;
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_phone_prepaid_card_layout);
		 initTitle();
		 initImageOptions();
	}
	
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	/**
	 * Looks up the amount layout and wires both grids. Taps on the carrier grid go to
	 * PrepaidCardItemSelectListener, and taps on the amount grid go to
	 * PrepaidCardAdapterClickListener.
	 */
	private void initImageOptions() {
		moneyChoiceLayout=(LinearLayout)findViewById(R.id.money_choice_ll);
		phoneGridView = (GridView) findViewById(R.id.phone_recharge_gridview);

		phoneAdapter =  new CarrierChoiceAdapter(this);
		phoneGridView.setAdapter(phoneAdapter);
		phoneGridView.setOnItemClickListener(new PrepaidCardItemSelectListener(this));
		
		moneyGridView = (GridView) findViewById(R.id.money_recharge_gridview);
		moneyAdapter = new SmsMoneyChoiceAdapter(this);
		moneyGridView.setAdapter(moneyAdapter);
	    moneyGridView.setOnItemClickListener(new PrepaidCardAdapterClickListener(this));
	}
	private void initTitle(){
		initTitleViews();
		//Setting the middle title
        setMiddleTitle("手机充值卡-充值");
        setRightButtonVisible(true);
		 setRightButtonVisible(true);
		 setRightTitleVisible(true);
        //Close the activity on back
		 setLeftClickListener(new PrepaidCardBackClickListener(this));
	}
}
