/*
 * Opens Rank_More_Act titled "完结精品", with FLAG set to finishedRankFlag and sex set to "0".
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.ui.Rank_More_Act;

//完结精品更多点击
class ThreeFragmentFinishedRankOpen implements View.OnClickListener {
	final ThreeFragment threeFragment;

	ThreeFragmentFinishedRankOpen(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	@Override
	public void onClick(View v) {

		Intent intent1 = new Intent();
		intent1.setClass(threeFragment.getActivity(), Rank_More_Act.class);
		intent1.putExtra("TITLE", "完结精品");
		// The flag comes from a newly constructed AppContext, so it is whatever value that
		// construction gives the field.
		AppContext appContext = new AppContext();
		intent1.putExtra("FLAG", appContext.finishedRankFlag);
		intent1.putExtra("sex", "0");

		threeFragment.startActivity(intent1);
	}
}
