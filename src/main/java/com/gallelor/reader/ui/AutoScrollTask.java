package com.gallelor.reader.ui;

/**
 * Moves the banner on one item and reposts itself every bannerInterval. It wraps after the last
 * item: with 5 items, 4 goes to 0.
 */
class AutoScrollTask implements Runnable {
    final MainActivity activity;

    AutoScrollTask(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.gallerySlot = activity.bookstoreGallery.getSelectedItemPosition();
        if (activity.gallerySlot + 1 >= activity.bannerBooks.size()) {
            activity.gallerySlot = 0;
        } else {
            activity.gallerySlot++;
        }
        activity.bookstoreGallery.setSelection(activity.gallerySlot);
        activity.bannerHandler.postDelayed(this, activity.bannerInterval);
    }
}
