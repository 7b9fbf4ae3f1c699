package com.gallelor.reader.ui.fragment;

/*
 * LoadMoreRunnable: Calls getMoreReq() and then signals loadComplete() to 
 * godListView.
 */
class LoadMoreRunnable implements Runnable {
   
   final OneFragment fragment;
   
   LoadMoreRunnable(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void run() {
      // loadComplete runs as soon as getMoreReq returns.
      fragment.getMoreReq();
      fragment.godListView.loadComplete();
   }
}
