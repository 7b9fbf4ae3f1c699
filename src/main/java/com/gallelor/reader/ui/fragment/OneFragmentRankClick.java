package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

class OneFragmentRankClick implements AdapterView.OnItemClickListener {
	final OneFragment oneFragment;

	OneFragmentRankClick(OneFragment oneFragment) {
		this.oneFragment = oneFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Intent intent = new Intent();
		intent.setClass(oneFragment.getActivity(), Novel_Detail_Act.class);
		// arg2 must index bookListTen in the displayed order. Only bid is sent to the detail screen.
		intent.putExtra("bid", oneFragment.bookListTen.get(arg2).getBid());
		oneFragment.startActivity(intent);
	}
}
