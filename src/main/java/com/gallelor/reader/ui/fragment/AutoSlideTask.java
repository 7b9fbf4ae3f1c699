package com.gallelor.reader.ui.fragment;

class AutoSlideTask implements Runnable {

    final ThreeFragment fragment;

    AutoSlideTask(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    @Override
    public void run() {

        // The slide starts from the current selection, so a manual swipe is kept.
        fragment.adPosition = fragment.bottomGallery.getSelectedItemPosition();

        // 到最后一页时，回到第一页
        if ((fragment. adPosition + 1) >= fragment.readingBooks.size()) {
            fragment. adPosition = 0;
        } else {
            fragment. adPosition += 1;
        }
        fragment.bottomGallery.setSelection(fragment. adPosition);
        // The task reposts itself, so it keeps running until it is removed from bottomHandler.
        fragment.bottomHandler.postDelayed(this, fragment.slideInterval);

    }

}
