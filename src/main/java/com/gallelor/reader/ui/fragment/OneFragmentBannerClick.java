/*
 * Opens Novel_Detail_Act from the fragment's activity for the banner's book, passing bannerBid as
 * the "bid" extra; the field is read at click time, so it carries its latest value.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;

class OneFragmentBannerClick implements View.OnClickListener {
	final OneFragment oneFragment;

	OneFragmentBannerClick(OneFragment oneFragment) {
		this.oneFragment = oneFragment;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(oneFragment.getActivity(), Novel_Detail_Act.class);
		intent.putExtra("bid", oneFragment.bannerBid);
		oneFragment.startActivity(intent);
	}

}
