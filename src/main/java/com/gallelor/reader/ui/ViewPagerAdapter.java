/*
 * A PagerAdapter that serves the activity's prebuilt pageViews, using each view itself as its page
 * key.
 */
package com.gallelor.reader.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ViewPagerAdapter extends PagerAdapter {
    final MainActivity activity;

    ViewPagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows pageViews, so its size must not change without the pager being
        // notified.
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself, so the key and the view are compared by
        // identity.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view to remove is looked up by position in pageViews rather than taken from the
        // object argument.
        container.removeView((View) activity.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = (View) activity.pageViews.get(position);
        // The same view object is added on each instantiation, so it must not still have a parent.
        container.addView(v);
        return v;
    }
}
