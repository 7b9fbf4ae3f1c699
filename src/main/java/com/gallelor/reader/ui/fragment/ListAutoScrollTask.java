package com.gallelor.reader.ui.fragment;

/**
 * 列表自动滑动任务
 */
class ListAutoScrollTask implements Runnable {

    final ThreeFragment fragment;

    ListAutoScrollTask(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    @Override
    public void run() {

        // The scroll starts from the current selection, so a manual scroll is kept.
        fragment.galleryPosition = fragment.topGallery.getSelectedItemPosition();

        // 到最后一页时，回到第一页
        if (fragment.galleryPosition + 1 >= fragment.galleryBooks.size()) {
            fragment.galleryPosition = 0;
        } else {
            fragment.galleryPosition += 1;
        }
        fragment.topGallery.setSelection(fragment.galleryPosition);
        // This task uses slideInterval as well, so both scrollers run at the same interval.
        fragment.topHandler.postDelayed(this, fragment.slideInterval);

    }

}
