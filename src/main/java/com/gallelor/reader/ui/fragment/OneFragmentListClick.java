package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class OneFragmentListClick implements AdapterView.OnItemClickListener {
	final OneFragment oneFragment;

	OneFragmentListClick(OneFragment oneFragment) {
		this.oneFragment = oneFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Intent intent = new Intent();
		intent.setClass(oneFragment.getActivity(), Novel_Detail_Act.class);
		// arg2 must index bookListSeven in the order the list shows them. Only bid is passed, not
		// cate_id.
		intent.putExtra("bid", oneFragment.bookListSeven.get(arg2).getBid());
		oneFragment.startActivity(intent);
	}
}
