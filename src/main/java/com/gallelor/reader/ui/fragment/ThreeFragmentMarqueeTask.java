/*
 * Steps the headline to the message at marqueeIndex modulo the list size, the same position the
 * marquee click uses to pick its book.
 */
package com.gallelor.reader.ui.fragment;

class ThreeFragmentMarqueeTask implements Runnable {
	final ThreeFragment threeFragment;

	ThreeFragmentMarqueeTask(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	// 显示下一条消息，多于一条时 3 秒后重复
	@Override
	public void run() {
		threeFragment.headlinesView.next();
		threeFragment.marqueeIndex++;
		// At Integer.MAX_VALUE the index is reset to the list size, so the next ++ cannot wrap to
		// a negative value and give a negative remainder.
		if (threeFragment.marqueeIndex >= Integer.MAX_VALUE) {
			threeFragment.marqueeIndex = threeFragment.marqueeMessages.size();
		}
		try {
			// With an empty list, % throws and the catch leaves the text unchanged.
			threeFragment.headlinesView.setText(threeFragment.marqueeMessages.get(threeFragment.marqueeIndex % threeFragment.marqueeMessages.size()).getMsg());
		} catch (Exception e) {
		}
		if (threeFragment.marqueeMessages.size() > 1) {
			threeFragment.marqueeHandler.postDelayed(this, 3000);
		}
	}
}
