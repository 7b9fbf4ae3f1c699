/*
 * Syncs the sliding indicator and the top bar with the main ViewPager whenever a page is selected.
 */
package com.gallelor.reader.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // The switch reads mainPager.getCurrentItem() instead of the pageIndex argument. Pages 0
        // to 4 are handled, and any other index does nothing.
        switch (activity.mainPager.getCurrentItem()) {
            case 0:
                // For each page, slidePage runs before showTopView, both with the same index.
                activity.slidePage(0);
                activity.showTopView(0);
                return;
            case 1:
                activity.slidePage(1);
                activity.showTopView(1);
                return;
            case 2:
                activity.slidePage(2);
                activity.showTopView(2);
                return;
            case 3:
                activity.slidePage(3);
                activity.showTopView(3);
                return;
            case 4:
                activity.slidePage(4);
                activity.showTopView(4);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
