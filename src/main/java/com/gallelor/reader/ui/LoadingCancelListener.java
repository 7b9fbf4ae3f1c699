/*
 * Cancel handler that calls cancel on the activity's loadingDialog when one is set. It does not
 * touch any comment request.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {

        final My_Comments_Send_Act activity;

        LoadingCancelListener(My_Comments_Send_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.cancel();
            }
        }
    }
