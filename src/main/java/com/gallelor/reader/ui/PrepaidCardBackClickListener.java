/*
 * Back button handler for Mobile_Phone_Prepaid_Card_Act that finishes the screen and plays the
 * tran_pre slide pair as its exit animation.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class PrepaidCardBackClickListener implements View.OnClickListener {
        final Mobile_Phone_Prepaid_Card_Act activity;

        PrepaidCardBackClickListener(Mobile_Phone_Prepaid_Card_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
            activity.overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
        }
    }
