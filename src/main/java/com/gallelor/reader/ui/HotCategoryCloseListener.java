/*
 * Closes the hot category screen on click and plays the backward slide animation, which must
 * follow finish to apply to this exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class HotCategoryCloseListener implements View.OnClickListener {
    final Hot_Category_Act activity;

    HotCategoryCloseListener(Hot_Category_Act hot_Category_Act) {
        this.activity = hot_Category_Act;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
