/*
 * Opens NewpaihangActivity from the fragment's activity when the view is clicked, passing no
 * extras.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.NewpaihangActivity;

//排行榜更多点击事件
class ThreeFragmentRankOpen implements View.OnClickListener {

	final ThreeFragment threeFragment;

	ThreeFragmentRankOpen(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent1 = new Intent();
		intent1.setClass(threeFragment.getActivity(), NewpaihangActivity.class);
		threeFragment.startActivity(intent1);
	}
}
