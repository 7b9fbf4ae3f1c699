/*
 * Handles the back button of Category_BookList_Act. It finishes the activity and then sets
 * tran_pre_in and tran_pre_out as the exit animation, overriding the default transition right
 * after finish.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class CategoryBookListBackClickListener implements View.OnClickListener {
    final Category_BookList_Act activity;

    CategoryBookListBackClickListener(Category_BookList_Act category_BookList_Act) {
        this.activity = category_BookList_Act;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
