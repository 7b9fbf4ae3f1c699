/*
 * Moves TwoFragment's bottom gallery one item forward and then reposts itself on bottomHandler
 * after slideDelay. Once posted, it keeps rescheduling itself until it is removed from that
 * handler.
 */
package com.gallelor.reader.ui.fragment;

/**
 * Runnable that advances the bottom gallery.
 *
 */
class TwoAutoScrollRunnable implements Runnable {
    final TwoFragment fragment;

    TwoAutoScrollRunnable(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The position is read back from the gallery on every run, so a manual swipe is continued
        // from wherever the user left it.
        fragment.bottomPosition = fragment.bottomGallery.getSelectedItemPosition();

        // Wraps to the first item after the last one. For example, with 4 books position 3 becomes
        // 0. An empty list also gives 0.
        if (fragment.bottomPosition + 1 >= fragment.fourGalleryBooks.size()) {
            fragment.bottomPosition = 0;
        } else {
            fragment.bottomPosition = fragment.bottomPosition + 1;
        }
        fragment.bottomGallery.setSelection(fragment.bottomPosition);
        fragment.bottomHandler.postDelayed(this, fragment.slideDelay);
    }
}
