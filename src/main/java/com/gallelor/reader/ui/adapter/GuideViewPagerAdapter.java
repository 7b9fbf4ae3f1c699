/*
 * Pages a fixed list of prebuilt views in a ViewPager through the older View-based PagerAdapter
 * methods. Each page's key object is the view itself, and no paging state is saved or restored.
 */
package com.gallelor.reader.ui.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter{
	private List<View> views;
	
	public GuideViewPagerAdapter(List<View> views, Activity activity) {
		this.views = views;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key is the view object itself, so an identity comparison is enough.
		return arg0 == arg1;
	}
	
	@Override
	public int getCount() {
		// A null view list gives zero pages.
		if (views != null) {
			return views.size();
		}
		return 0;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position)); 
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		 ((ViewPager)container).addView(views.get(position), 0);
		 // The view was added at child index 0 of the pager and is also returned as the page key.
		 return views.get(position);  
	}
	@Override
	public void finishUpdate(View arg0) {
	}
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
	@Override
	public Parcelable saveState() {
		// Returning null means no paging state is kept across recreation.
		return null;
	}
	@Override
	public void startUpdate(View arg0) {
	}
}
