package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;

class ThreeFragmentMarqueeClick implements View.OnClickListener {
	final ThreeFragment threeFragment;

	ThreeFragmentMarqueeClick(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	// 打开当前滚动消息对应的图书
	@Override
	public void onClick(View v) {
		if (threeFragment.marqueeMessages.size() == 0) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(threeFragment.getActivity(), Novel_Detail_Act.class);
		// This uses the same index % size as the marquee task, so the book matches the message on
		// screen. An empty list opens nothing.
		intent.putExtra("bid", threeFragment.marqueeMessages.get(threeFragment.marqueeIndex % threeFragment.marqueeMessages.size()).getBid());
		intent.putExtra("cate_id", "");
		threeFragment.startActivity(intent);
	}
}
