/*
 * Opens Novel_Detail_Act for a clicked new-book row, passing only that book's bid.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class ThreeFragmentNewClick implements AdapterView.OnItemClickListener {
	final ThreeFragment threeFragment;

	ThreeFragmentNewClick(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		intent.setClass(threeFragment.getActivity(), Novel_Detail_Act.class);
		// arg2 indexes newBooks directly, so the rows must be shown in that list's order; no
		// cate_id is sent.
		intent.putExtra("bid", threeFragment.newBooks.get(arg2).getBid());
		threeFragment.startActivity(intent);
	}
}
