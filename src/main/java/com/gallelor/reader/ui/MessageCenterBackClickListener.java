/*
 * Back button handler for Message_Center_Act that finishes the screen and applies the tran_pre
 * slide pair as its exit animation.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class MessageCenterBackClickListener implements View.OnClickListener {
        final Message_Center_Act activity;

        MessageCenterBackClickListener(Message_Center_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
    }
