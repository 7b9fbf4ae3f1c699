/*
 * A ViewPager whose swipe paging is off until setScanScroll(true) is called. While the flag is
 * clear, both touch handling and touch interception return false, so touches pass on to the page's
 * children or back to the parent. Pages can then change only through setCurrentItem.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IndexViewPager extends ViewPager
{
	/**
	 * False by default, so a new pager ignores swipes until enabled.
	 */
	private boolean scanScroll = false;

	public IndexViewPager(Context context)
	{
		super(context);
	}

	public IndexViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setScanScroll(boolean isCan)
	{
		this.scanScroll  = isCan;
	}
	@Override
	public void scrollTo(int x, int y)
	{
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(scanScroll){
			return super.onTouchEvent(ev);
		}else{
			return false;
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if(scanScroll){
			return super.onInterceptTouchEvent(ev);
		}else{
			return false;
		}
	}
}
