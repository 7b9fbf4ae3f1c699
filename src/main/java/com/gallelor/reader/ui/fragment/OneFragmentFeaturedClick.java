package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;

class OneFragmentFeaturedClick implements View.OnClickListener {
	final OneFragment oneFragment;

	OneFragmentFeaturedClick(OneFragment oneFragment) {
		this.oneFragment = oneFragment;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(oneFragment.getActivity(), Novel_Detail_Act.class);
		// bid comes from featuredBid but cate_id from the first featured book. bookListThree must
		// be non-empty or get(0) throws.
		intent.putExtra("bid", oneFragment.featuredBid);
		intent.putExtra("cate_id", oneFragment.bookListThree.get(0).getCate_id());
		oneFragment.startActivity(intent);
	}

}
