/*
 * Closes the follow and fans screen when the title back control is tapped, applying the backward
 * slide animation right after finish.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class TitleBackListener implements View.OnClickListener {
    final User_Attention_Act activity;

    TitleBackListener(User_Attention_Act act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
