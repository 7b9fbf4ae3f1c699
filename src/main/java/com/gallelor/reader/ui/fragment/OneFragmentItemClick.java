package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class OneFragmentItemClick implements AdapterView.OnItemClickListener {
	final OneFragment oneFragment;

	OneFragmentItemClick(OneFragment oneFragment) {
		this.oneFragment = oneFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Intent intent = new Intent();
		intent.setClass(oneFragment.getActivity(), Novel_Detail_Act.class);
		// arg2 indexes bookListThree, so this list must show bookListThree in the same order. Both
		// bid and cate_id are passed.
		intent.putExtra("bid", oneFragment.bookListThree.get(arg2).getBid());
		intent.putExtra("cate_id", oneFragment.bookListThree.get(arg2).getCate_id());
		oneFragment.startActivity(intent);
	}
}
