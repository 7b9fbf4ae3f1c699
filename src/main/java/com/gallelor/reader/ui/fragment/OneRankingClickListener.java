/*
 * Starts NewpaihangActivity on a click, through the fragment's startActivity, with an Intent that
 * has no extras, so that screen gets no book, flag or title from here.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.NewpaihangActivity;

/**
 * 排行榜列表
 */
class OneRankingClickListener implements android.view.View.OnClickListener {
	final OneFragment fragment;

	OneRankingClickListener(OneFragment onefragment1) {
		fragment = onefragment1;
	}

	@Override
	public void onClick(View view) {
        Intent intent = new Intent();
	        intent.setClass(fragment.getActivity(), NewpaihangActivity.class);
	        fragment.startActivity(intent);
    }
}
