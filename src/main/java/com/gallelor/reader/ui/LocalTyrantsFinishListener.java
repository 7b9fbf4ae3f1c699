/*
 * Closes the given Local_ListTyrants_Act on click and plays the backward slide animations, which
 * apply because the override directly follows finish.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class LocalTyrantsFinishListener implements View.OnClickListener {
    final Local_ListTyrants_Act activity;

    LocalTyrantsFinishListener(Local_ListTyrants_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
