/*
 * Shows the VIP center as the shared title-bar layout with a centred title and a back button, and
 * nothing more.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;

import com.gallelor.reader.R;

/**
 * VIP center screen: its title bar and back button (VipCenterBackListener).
 */
public class Vip_Center_Act extends MainBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_title_layout);
		initTitleViews();
		setMiddleTitle("VIP中心");
		setLeftClickListener(new VipCenterBackListener(this));
	}
}
