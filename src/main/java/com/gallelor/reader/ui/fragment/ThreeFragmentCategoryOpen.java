/*
 * Opens CategoryActivity from the fragment's activity when the view is clicked, passing no extras,
 * so nothing from this fragment is handed to the category screen.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.CategoryActivity;

//分类更多点击事件
class ThreeFragmentCategoryOpen implements View.OnClickListener {

	final ThreeFragment threeFragment;

	ThreeFragmentCategoryOpen(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent1 = new Intent();
		intent1.setClass(threeFragment.getActivity(), CategoryActivity.class);
		threeFragment.startActivity(intent1);
	}
}
