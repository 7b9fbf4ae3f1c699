/*
 * Rebuilds the fragment's views with initViews and then reloads its data with loadAllData, in that
 * order, each time it runs.
 */
package com.gallelor.reader.ui.fragment;

class ThreeFragmentRefreshTask implements Runnable {
	final ThreeFragment threeFragment;

	ThreeFragmentRefreshTask(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	@Override
	public void run() {
		threeFragment.initViews();
		threeFragment.loadAllData();
	}
}
