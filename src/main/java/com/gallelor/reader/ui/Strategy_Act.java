/*
 * Shows a guide screen with a grid filled by StrategyAdapter and a time-limit label in which a
 * fixed range of characters is recolored.
 */
package com.gallelor.reader.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.StrategyAdapter;
import com.gallelor.reader.ui.custom.MyGridView;
import com.umeng.analytics.MobclickAgent;

public class Strategy_Act extends MainBaseActivity {
	
	private MyGridView gridView;
	private StrategyAdapter gridAdapter;
	private TextView limitTimeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy_layout);
		initTitleBar();
		initImageOptions();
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

	private void initImageOptions() {
		gridView = (MyGridView) findViewById(R.id.strategy_gridview);
		limitTimeText = (TextView) findViewById(R.id.limit_time_tv);
		
		gridAdapter = new StrategyAdapter(this);
		gridView.setAdapter(gridAdapter);
		
		// The span runs from index 5 inclusive to 15 exclusive, so the layout text must have at
		// least 15 characters or setSpan throws; with a 20-character text, characters 5 to 14 turn
		// #F9637E. SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncolored.
		SpannableStringBuilder sb=new SpannableStringBuilder(limitTimeText.getText().toString());   
		ForegroundColorSpan fcsRed=new ForegroundColorSpan(Color.parseColor("#F9637E"));
		sb.setSpan(fcsRed, 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		limitTimeText.setText(sb);
		
	}

	/**
	 * Configures the inherited title bar; clicks on the left button go to StrategyActBackListener
	 * with this activity.
	 */
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("攻略");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new StrategyActBackListener(this));

	}
}
