/*
 * Pages a fixed list of views in a ViewPager, adding each view when its page is created and
 * removing it when the page is destroyed. Each view doubles as its own page key.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter{
	private List<View> views;
	private Context context;
	public MyPagerAdapter(Context context,List<View> views){
		this.context=context;
		this.views=views;
	}
	@Override
	public int getCount() {
		// There is no null check, so views must be non-null.
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
	
	@Override
	public int getItemPosition(Object object) {
		// PagerAdapter's default reports every page as unchanged, so notifyDataSetChanged does not
		// rebuild pages that already exist.
		return super.getItemPosition(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
