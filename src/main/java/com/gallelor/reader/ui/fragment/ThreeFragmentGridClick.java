package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class ThreeFragmentGridClick implements AdapterView.OnItemClickListener {
	final ThreeFragment threeFragment;

	ThreeFragmentGridClick(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Intent intent = new Intent();
		intent.setClass(threeFragment.getActivity(), Novel_Detail_Act.class);
		// Both extras come from the same limitPriceBooks entry, so arg2 must index that list in the
		// grid's order.
		intent.putExtra("bid", threeFragment.limitPriceBooks.get(arg2).getBid());
		intent.putExtra("cate_id", threeFragment.limitPriceBooks.get(arg2).getCate_id());

		threeFragment.startActivity(intent);
	}
}
