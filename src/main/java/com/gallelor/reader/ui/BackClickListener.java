/*
 * Back button handler for My_Comments_Send_Act that finishes the screen and applies the tran_pre
 * slide pair as its exit animation.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class BackClickListener implements View.OnClickListener {
        final My_Comments_Send_Act activity;

        BackClickListener(My_Comments_Send_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
    }
