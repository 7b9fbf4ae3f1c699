/*
 * Pager adapter that serves a fixed list of fragments in order: the page count is the list size,
 * and page n is the nth fragment. The list is kept by reference, not copied.
 */
package com.gallelor.reader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * 上下文
     */
    private Context context;
    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                           Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() minus 1.
        return fragments.get(position);
    }
}
