/*
 * Back button handler that closes My_AfterBook_Act and plays the tran_pre slide pair. The slide is
 * set by overridePendingTransition right after finish.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class AfterBookBackClickListener implements View.OnClickListener {
        final My_AfterBook_Act activity;

        AfterBookBackClickListener(My_AfterBook_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
    }
