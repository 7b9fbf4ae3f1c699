/*
 * Keeps the tab strip in step with the pager: on page i it stores i in the static currentPage and
 * clicks the radio button whose id is tabIdBase + i.
 */
package com.gallelor.reader.ui;

import android.widget.RadioButton;

import com.gallelor.reader.ui.adapter.FragmentViewPagerAdapter;

class ListIndexPageSelectListener extends FragmentViewPagerAdapter.OnExtraPageChangeListener {
    final List_Index_Act activity;

    ListIndexPageSelectListener(List_Index_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onExtraPageSelected(int i) {
        List_Index_Act.currentPage = i;
        RadioButton radioButton = (RadioButton) activity.findViewById(activity.tabIdBase + i);
        radioButton.performClick();
    }
}
