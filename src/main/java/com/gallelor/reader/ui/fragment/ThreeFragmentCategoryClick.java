package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class ThreeFragmentCategoryClick implements AdapterView.OnItemClickListener {
	final ThreeFragment threeFragment;

	ThreeFragmentCategoryClick(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Intent intent = new Intent();
		intent.setClass(threeFragment.getActivity(), Novel_Detail_Act.class);
		// Both extras come from the same editorBooks entry, so arg2 must index that list in
		// displayed order.
		intent.putExtra("bid", threeFragment.editorBooks.get(arg2).getBid());
		intent.putExtra("cate_id", threeFragment.editorBooks.get(arg2).getCate_id());

		threeFragment.startActivity(intent);
	}
}
