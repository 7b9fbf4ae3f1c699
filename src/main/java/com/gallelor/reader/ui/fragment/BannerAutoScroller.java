package com.gallelor.reader.ui.fragment;

/*
 * BannerAutoScroller: Runnable that auto-scrolls bottomGallery. On each run, it 
 * computes the next index (wrapping at end → 0), sets selection, and re-posts 
 * itself with delay galleryDelay.
 */
class BannerAutoScroller implements Runnable {
   
   final OneFragment fragment;
   
   BannerAutoScroller(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void run() {
      // getSelectedItemPosition returns -1 when nothing is selected, so the next index becomes 0.
      fragment.bottomGalleryIndex = fragment.bottomGallery.getSelectedItemPosition();
      // Wraps at the end of the list. With 5 items, position 4 goes to 0 and position 2 goes to 3.
      if (fragment.bottomGalleryIndex + 1 >= fragment.bookListTwentyThree.size()) {
         fragment.bottomGalleryIndex = 0;
      } else {
         fragment.bottomGalleryIndex++;
      }
      fragment.bottomGallery.setSelection(fragment.bottomGalleryIndex);
      // Re-posts itself, so the loop keeps running until the callback is removed from
      // bottomHandler.
      fragment.bottomHandler.postDelayed(this, fragment.galleryDelay);
   }
}
