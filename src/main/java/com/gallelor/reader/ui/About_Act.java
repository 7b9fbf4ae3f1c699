/*
 * Shows the app's about screen: a version line from NetworkUtil, a website entry that opens a URL
 * from string resources in an external viewer, and Umeng page-session tracking tied to onResume
 * and onPause. Clicks from registered views reach onClick, which switches on the view id.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.YinsiActivity;
import com.gallelor.reader.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

public class About_Act extends MainBaseActivity {
	private TextView initViews;
	private RelativeLayout customerServiceLayout;
	private TextView websiteView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initTitleBar();
		// Must run before the next line, because it is what assigns initViews; swapping the order
		// would throw a NullPointerException.
		initImageOptions();
		initViews.setText("版本："+NetworkUtil.checkAppVersionName(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_website_tv:
			Uri uri = Uri.parse(getResources().getString(R.string.about_website_url));  
			// ACTION_VIEW lets the system pick an installed app able to display the parsed URI.
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri); 
			startActivity(intent1); 
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
			case R.id.yinsi:
				startActivity(new Intent(About_Act.this,YinsiActivity.class).putExtra("yinsixieyi", "1"));
				break;
		default:
			break;
		}
	}
	 @Override
		protected void onResume() {
			super.onResume();
			// Each MobclickAgent.onResume here is paired with the onPause call below so Umeng can
			// measure time spent on this screen.
			MobclickAgent.onResume(this);
		}
		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
	private void initImageOptions() {
		initViews = (TextView)findViewById(R.id.app_version_name_tv);
		customerServiceLayout = (RelativeLayout)findViewById(R.id.about_customer_service_rl);
		websiteView = (TextView)findViewById(R.id.about_website_tv);
		customerServiceLayout.setOnClickListener(this);
		websiteView.setOnClickListener(this);
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("关于我们");
		setRightButtonVisible(true);
		setRightTitleVisible(true);

		setLeftClickListener(new AboutBackListener(this));
	}
}
