package com.gallelor.reader.ui.fragment;

import android.content.DialogInterface;

/*
 * DialogCancelListener: OnCancelListener for a dialog; when canceled it 
 * calls onResumeHook().
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
   
   final OneFragment fragment;
   
   DialogCancelListener(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onCancel(DialogInterface dialog) {
      // Cancelling the dialog runs the same hook as resuming the fragment.
      fragment.onResumeHook();
   }
   
}
