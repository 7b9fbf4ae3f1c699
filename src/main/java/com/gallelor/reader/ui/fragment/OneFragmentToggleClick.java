package com.gallelor.reader.ui.fragment;

import android.view.View;

// 在 0、1、2 之间循环切换
class OneFragmentToggleClick implements View.OnClickListener {
	final OneFragment oneFragment;

	OneFragmentToggleClick(OneFragment oneFragment) {
		this.oneFragment = oneFragment;
	}

	@Override
	public void onClick(View v) {
		// Any value of 2 or more wraps to 0 before loadFeed runs.
		if (oneFragment.toggleIndex < 2) {
			oneFragment.toggleIndex++;
		} else {
			oneFragment.toggleIndex = 0;
		}

		oneFragment.loadFeed(oneFragment.toggleIndex);
	}
}
