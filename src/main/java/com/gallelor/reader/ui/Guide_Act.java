/*
 * Shows three inflated introduction pages in a ViewPager; the last page carries the start button,
 * whose listener is built with this activity. initPages fixes the pages as a list of three views
 * and hands it to GuideViewPagerAdapter. goToMain and markFirstIn are package-visible for the
 * listener classes: one opens MainActivity and closes the guide, and the other records isFirstIn
 * in preferences. The status bar height is read in onCreate before the layout listener is
 * attached, so it is ready by the time layout passes run.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.GuideViewPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 首次安装进入引导界面Activity,共3张引导图
 */
public class Guide_Act extends Activity implements ViewPager.OnPageChangeListener {


	private ViewPager pager;
	private GuideViewPagerAdapter pagerAdapter;

	private List<View> pageViews;
	private View firstPage;
	private View secondPage;
	private View thirdPage;

	private Button startButton;

	private boolean pageSettled;
	RelativeLayout rootLayout;

	int statusBarHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		readStatusBarHeight();
		rootLayout = (RelativeLayout)findViewById(R.id.rl_body);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this));
		initPages();
	}

	private void initPages(){
		LayoutInflater inflater  = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		firstPage = inflater.inflate(R.layout.what_new_one, null  );
		secondPage = inflater.inflate(R.layout.what_new_two, null);
		thirdPage = inflater.inflate(R.layout.what_new_three,null);
		
		pageViews.add(firstPage);
		pageViews.add(secondPage);
		pageViews.add(thirdPage);
		
		pagerAdapter = new GuideViewPagerAdapter(pageViews,this);
		pager = (ViewPager)findViewById(R.id.vPager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		// The start button lives in the third page's layout, so it is looked up on that view
		// rather than on the activity.
		startButton = (Button)thirdPage.findViewById(R.id.start_reader_btn);
		startButton.setOnClickListener(new GuideClickListener(this));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			if (pager.getCurrentItem() == pager
					.getAdapter().getCount() - 1) {

			}
			
			// pageSettled is false only while the user drags; both idle and settling set it to
			// true.
			pageSettled = true;
			
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			pageSettled = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			pageSettled = true;
			break;
		}
	}
	
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	

	@Override
	public void onPageSelected(int position) {
		System.out.println(position);
	}

	final void goToMain(){
		startActivity(new Intent(this, MainActivity.class));
		finish();
		// The transition override comes right after startActivity and finish, so it applies to
		// this switch.
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	final void markFirstIn(){
		MyApp.putPreference("isFirstIn", true);
	}



	private void readStatusBarHeight(){
		try {
			// Reads the platform-internal status_bar_height resource id by reflection. Any failure
			// is printed and leaves statusBarHeight at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int id = Integer.parseInt(field.get(obj).toString());
			statusBarHeight= this.getResources().getDimensionPixelSize(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
