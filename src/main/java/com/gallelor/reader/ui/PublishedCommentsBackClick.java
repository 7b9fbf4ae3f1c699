/*
 * Back-button listener that finishes Published_Comments_Act and then applies the tran_pre_in and
 * tran_pre_out animations to the closing transition.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class PublishedCommentsBackClick implements View.OnClickListener {
    final Published_Comments_Act activity;
    PublishedCommentsBackClick(Published_Comments_Act activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
