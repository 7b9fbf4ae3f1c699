/*
 * Opens Novel_Detail_Act for a clicked recommended book, passing only its bid.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class ThreeFragmentRecommendClick implements AdapterView.OnItemClickListener {
	final ThreeFragment threeFragment;

	ThreeFragmentRecommendClick(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		intent.setClass(threeFragment.getActivity(), Novel_Detail_Act.class);
		// arg2 indexes recommendBooks directly, so that list must be shown in the same order; a
		// position past its end makes get throw.
		intent.putExtra("bid", threeFragment.recommendBooks.get(arg2).getBid());
		threeFragment.startActivity(intent);
	}
}
