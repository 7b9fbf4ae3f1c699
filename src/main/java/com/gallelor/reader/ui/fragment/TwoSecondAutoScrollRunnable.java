/*
 * Moves TwoFragment's top gallery one item forward, wrapping to the first item after the last. It
 * then reposts itself on topHandler after slideDelay.
 */
package com.gallelor.reader.ui.fragment;

/**
 * Runnable that advances the top gallery.
 *
 */
class TwoSecondAutoScrollRunnable implements Runnable {
    final TwoFragment fragment;

    TwoSecondAutoScrollRunnable(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The position is read back from the gallery each run, so the slide continues from
        // wherever a manual swipe left it.
        fragment.topPosition = fragment.topGallery.getSelectedItemPosition();
        // For example, with 5 books position 4 wraps to 0. An empty list also gives 0.
        if (fragment.topPosition + 1 >= fragment.secondGalleryBooks.size()) {
            fragment.topPosition = 0;
        } else {
            fragment.topPosition = fragment.topPosition + 1;
        }
        fragment.topGallery.setSelection(fragment.topPosition);
        fragment.topHandler.postDelayed(this, fragment.slideDelay);
    }
}
