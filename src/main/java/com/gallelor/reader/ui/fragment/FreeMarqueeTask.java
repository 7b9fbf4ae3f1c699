/*
 * bannerWidth serves as a running counter: after each next() on the view, the text is set to
 * headlines[bannerWidth % size], and the task reposts itself while more than one headline exists.
 */
package com.gallelor.reader.ui.fragment;

class FreeMarqueeTask implements Runnable {
    final FreeFragment fragment;

    FreeMarqueeTask(FreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // show the next headline and reschedule every 3 seconds
        fragment.headlinesText.next();
        fragment.bannerWidth++;
        // Resetting at Integer.MAX_VALUE keeps the next increment from wrapping negative, which
        // would make the remainder negative.
        if (fragment.bannerWidth >= Integer.MAX_VALUE) {
            fragment.bannerWidth = fragment.headlines.size();
        }
        try {
            fragment.headlinesText.setText(fragment.headlines.get(fragment.bannerWidth % fragment.headlines.size()).getMsg());
        } catch (Exception e) {
        }
        if (fragment.headlines.size() > 1)
            fragment.handler.postDelayed(this, 3000);

    }
}
