/*
 * Uses fragment views as the pager's page objects. instantiateItem adds a fragment, without a
 * container, to the FragmentManager on first use and puts its view into the pager. destroyItem
 * only takes the view out again. The fragment list fixes the page count and order. The constructor
 * registers the adapter as the pager's page change listener, and each callback is forwarded to an
 * optional extra listener.
 */
package com.gallelor.reader.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of Fragments in a ViewPager. Each fragment is added to the FragmentManager the first
 * time its page is needed and its view is then put into the pager; a page leaving the pager only
 * removes the view, so the fragment keeps its state. The adapter also follows the pager's page
 * changes and passes them on to an OnExtraPageChangeListener.
 */
public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	/** Receives the pager's page changes; override the ones needed. */
	public static class OnExtraPageChangeListener {
		/**
		 * The bodies do nothing by default, so a subclass overrides only the callbacks it needs.
		 */
		public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onExtraPageSelected(int position) {
		}

		public void onExtraPageScrollStateChanged(int state) {
		}
	}

	private final List<Fragment> fragments;
	private final FragmentManager fragmentManager;
	/**
	 * May stay null, and every forwarding callback checks for that first.
	 */
	private OnExtraPageChangeListener onExtraPageChangeListener;

	public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
		// Registered at construction, so each adapter made for the same pager adds one more
		// listener.
		viewPager.addOnPageChangeListener(this);
	}

	public void setOnExtraPageChangeListener(OnExtraPageChangeListener listener) {
		this.onExtraPageChangeListener = listener;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the fragment's view itself as the page key, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			// commitNow runs the add at once, so the fragment is added before getView is called on
			// the next line. The AllowingStateLoss form does not throw after the state has been
			// saved. The tag is the class simple name plus the position: a fragment of class X at
			// position 2 gets X2.
			fragmentManager.beginTransaction()
					.add(fragment, fragment.getClass().getSimpleName() + position)
					.commitNowAllowingStateLoss();
		}
		View view = fragment.getView();
		// A view still attached from an earlier instantiate is not added again, because addView
		// rejects a child that already has a parent.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is removed. The fragment stays added, so the next instantiateItem skips
		// the transaction and reuses it.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
		}
	}
}
