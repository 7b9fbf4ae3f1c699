/*
 * Advances the headline ticker. It calls next() on headlinesText, increments scrollIndex and shows
 * the message at scrollIndex modulo the cache size. It then reposts itself on mainHandler after
 * three seconds while more than one message is cached.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.bean.MessageInfo2;

/**
 * Runnable that scrolls the headline ticker.
 *
 */
class TwoMessageTickerRunnable implements Runnable {
    final TwoFragment fragment;

    TwoMessageTickerRunnable(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.headlinesText.next();
        fragment.scrollIndex = fragment.scrollIndex + 1;
        if (fragment.scrollIndex >= Integer.MAX_VALUE) {
            fragment.scrollIndex = fragment.bookCache.size();
        }
        try {
            // With an empty cache the modulo throws, and the exception is swallowed, so the text
            // is left as it was.
            fragment.headlinesText.setText(((MessageInfo2) fragment.bookCache.get(fragment.scrollIndex % fragment.bookCache.size())).getMsg());
        } catch (Exception e) {
        }
        // With only one message, the ticker stops after this run.
        if (fragment.bookCache.size() > 1) {
            fragment.mainHandler.postDelayed(this, 3000);
        }
    }
}
