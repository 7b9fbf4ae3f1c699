package com.gallelor.reader.ui.fragment;

/*
 * CarouselAutoScroller: Same pattern as BannerAutoScroller but for topGallery  — 
 * drives an automatic slideshow of the top carousel. Uses topHandler, checks 
 * bookListTwentyTwo size, and keeps re-posting itself every galleryDelay ms.
 */
class CarouselAutoScroller implements Runnable {
   
   final OneFragment fragment;
   
   CarouselAutoScroller(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void run() {
      // A position of -1 (nothing selected) becomes index 0.
      fragment.topGalleryIndex = fragment.topGallery.getSelectedItemPosition();
      // With 3 items, position 2 wraps to 0. An empty list also yields 0.
      if (fragment.topGalleryIndex + 1 >= fragment.bookListTwentyTwo.size()) {
         fragment.topGalleryIndex = 0;
      }
      else {
         fragment.topGalleryIndex++;
      }
      fragment.topGallery.setSelection(fragment.topGalleryIndex);
      // Re-posts itself on topHandler every galleryDelay ms.
      fragment.topHandler.postDelayed(this, fragment.galleryDelay);
   }
}
