/*
 * Opens Rank_More_Act titled "百万热销", with FLAG set to hotRankFlag and sex set to "0". It matches
 * the finished-rank opener except for the title and the flag.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.ui.Rank_More_Act;

class ThreeFragmentHotRankOpen implements View.OnClickListener {
	final ThreeFragment threeFragment;

	ThreeFragmentHotRankOpen(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	//百万热销
	@Override
	public void onClick(View v) {
		Intent intent1 = new Intent();
		intent1.setClass(threeFragment.getActivity(), Rank_More_Act.class);
		intent1.putExtra("TITLE", "百万热销");
		// hotRankFlag is read off a freshly constructed AppContext.
		AppContext appContext = new AppContext();
		intent1.putExtra("FLAG", appContext.hotRankFlag);
		intent1.putExtra("sex", "0");

		threeFragment.startActivity(intent1);
	}
}
